package com.nd.android.meui.business;

/**
 * 主业务模块Const
 */
public class MeConst {

    /** 延迟时间 */
    public static final int DELAY_TIME = 200;

    /**
     * 主页点击头像
     */
    public static final int MSG_HOMEPAGE_CLICK_AVATAR = 0x200;


}
