/*
 * Records and reads, as an extension value on the message itself, whether the trigger button
 * should use its menu-shown (active) style. Writing to a null message does nothing, and reading
 * from a null message returns false.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.utils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 菜单显示/隐藏拓展字段工具类
 *
 */
public class ImportantMsgExtValueUtils {

    public static final String KEY_IMPORTANT_MSG_TRIGGER_BUTTON_STYLE = "KEY_IMPORTANT_MSG_TRIGGER_BUTTON_STYLE";

    public static final String VALUE_IMPORTANT_MSG_TRIGGER_BUTTON_MENU_SHOW = "MENU_SHOW";
    public static final String VALUE_IMPORTANT_MSG_TRIGGER_BUTTON_MENU_HIDE = "MENU_HIDE";

    /**
     * 设置触发按钮显示/隐藏样式的拓展字段
     * @param message ISDPMessage对象
     * @param isShowMenu 是否显示激活状态的样式
     */
    public static void setTriggerButtonExtValue(ISDPMessage message, boolean isShowMenu) {
        if (message != null) {
            // Both states are written explicitly, so the hidden state stores MENU_HIDE instead of
            // leaving the key absent.
            message.addExtValue(KEY_IMPORTANT_MSG_TRIGGER_BUTTON_STYLE,
                    isShowMenu ? VALUE_IMPORTANT_MSG_TRIGGER_BUTTON_MENU_SHOW : VALUE_IMPORTANT_MSG_TRIGGER_BUTTON_MENU_HIDE, false);
        }
    }

    /**
     * 判断是否显示激活状态的样式
     * @param message ISDPMessage对象
     * @return 是否显示激活状态的样式的boolean值
     */
    public static boolean isTriggerButtonShowMenu(ISDPMessage message) {
        if (message != null) {
            String value = message.getExtraValue(KEY_IMPORTANT_MSG_TRIGGER_BUTTON_STYLE);

            // Only an exact MENU_SHOW match counts. A missing key, MENU_HIDE or any other string
            // gives false, and calling equals on the constant copes with a null value.
            return VALUE_IMPORTANT_MSG_TRIGGER_BUTTON_MENU_SHOW.equals(value);
        }

        return false;
    }

}
