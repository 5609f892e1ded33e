/*
 * Holds the string keys that the settings component uses for its events and for its configurable
 * properties, such as the custom toolbar background. The private constructor keeps the class from
 * being instantiated.
 */
package com.nd.ui.bean;

/**
 * 设置组件常量定义
 */
public final class SettingConst {
    private SettingConst() {
    }

    /**
     * 事件定义：关于我们点击
     */
    public static final String EVENT_ON_ABOUT_US_CLICKED = "event_on_about_us_clicked";

    /**
     * 用户是否使用自定义背景颜色
     */
    public static final String PROPERTY_USE_CUSTOMIZED_BG = "bgUseColor";
    /**
     * 自定义背景颜色
     */
    public static final String PROPERTY_CUSTOMIZED_BG_COLOR = "bgColor";

    public static final String EVENT_USER_LOGIN =  "setting_event_user_login";

    public static final String EVENT_USER_LOGOUT =  "setting_event_user_logout";

}
