/*
 * String constants that name the share-related properties: app, title, id, image URL, SMS text, QR
 * code, jump web URL and content template, plus "Server…" keys paired with some of them. Whoever
 * reads or writes these properties must use exactly these spellings, because the values are
 * matched as plain strings.
 */
package com.nd.sdp.android.inviting;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 分享相关属性的Key.
 */
public class PropertyKeys {

    public static final String INVITE_SHARE_APP = "shareApp";

    /**
     * 展示名称
     */
    public static final String INVITE_SHARE_TITLE = "shareTitle";

    /**
     * 分享id，用户id
     */
    public static final String INVITE_SHARE_ID = "shareID";

    /**
     * 分享图片
     */
    public static final String INVITE_SHARE_IMG_URL = "shareImgURL";

    /**
     * 分享短信
     */
    public static final String INVITE_SHARE_SMS = "shareSMS";

    /**
     *
     * @deprecated
     */
    @Deprecated
    public static final String INVITE_SHARE_SMS_SERVER = "ServerShareSMS";

    /**
     * 二维码实时更新
     */
    public static final String INVITE_SHARE_QR_SERVER = "ServerShareQR";

    /**
     * 二维码地址
     */
    public static final String INVITE_SHARE_QR = "shareQR";

    /**
     * This key and INVITE_SHARE_WEB_URL_SERVER below share the "shareJumpWebURL" stem, and the
     * second adds a "Server" prefix.
     */
    public static final String INVITE_SHARE_WEB_URL = "shareJumpWebURL";

    /**
     * H5和URL更新
     */
    public static final String INVITE_SHARE_WEB_URL_SERVER = "ServerShareJumpWebURL";

    /**
     * 短信文本分享内容通用模板
     */
    public static final String INVITE_SHARE_CONTENT = "shareContent";

    public PropertyKeys() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
