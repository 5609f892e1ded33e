/*
 * Customizes the shared chat fragment for live playback by overriding two hooks of
 * SmartLiveChatFragment. One fixes the layout mode. The other supplies a builder-made set of
 * colour and drawable resources plus the visitor nickname prefix.
 */
package com.nd.sdp.live.impl.play.fragment;

import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;

public class LivePlayChatFragment extends SmartLiveChatFragment {

    public LivePlayChatFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 横竖屏模式请参考SmartLiveChatFragment.MODE的定义
     */
    @Override
    public MODE getLayoutMode() {
        // Returned unconditionally, so this fragment reports the same mode on every call.
        return MODE.FULL_MODE;
    }

    /**
     * 主要是为了进行UI定制
     */
    @Override
    public ChatFragmentAttr getChatFragmentAttr() {
        // A new attribute object is built on every call, so the nickname prefix is read from
        // SmartLiveComConfig each time rather than cached here.
        ChatFragmentAttr fragmentAttr = new ChatFragmentAttr.Builder()
                .serverStatusBgColorRes(R.color.color10)
                .serverStatusTextColorRes(R.color.color4)
                .emptyLayoutBgRes(R.drawable.ndl_live_play_background)
                .emptyLayoutIconRes(R.drawable.ndl_details_icon_welcome)
                .emptyLayoutTipColorRes(R.color.hawking_live_chat_empty_tip_text)
                .listNameTextColorRes(R.color.color3)
                .listMsgTextColorRes(android.R.color.black)
                .nickNamePrefix(SmartLiveComConfig.getsSmartLiveVisitorNicknamePrefix())
                .build();
        return fragmentAttr;
    }
}
