/*
 * Opens a target URL as a web page, a component page or an event, after filling in user
 * placeholders. performHeaderJump picks the target type from the scheme, with http/https meaning
 * web and cmp meaning component, then hands over to performJump. performJump fills placeholders
 * through replaceUrlParam and dispatches by type. Placeholders are filled in a fixed order: uid,
 * access token, mac key, auth, then nickname, each step working on the URL returned by the step
 * before. Placeholders come in a #name# form and a ${name} form.
 */
package com.nd.android.meui.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.smartcan.appfactory.AppFactory;

import utils.AsyncInitHelper;

/**
 * 页面跳转助手类
 * 
 */
public class JumpHelper {

    /**
     * Url跳转参数实体类
     */
    public static class UrlParamValue{
        /**
         * The uid substituted for the uid placeholders; 0 is used when no value object is passed.
         */
        public long toUid;
    }

    /**http协议*/
    public static final String HTTP_PROTOCOL = "http://";
    /**https协议*/
    public static final String HTTPS_PROTOCOL = "https://";
    /**组件协议*/
    public static final String CMP_PROTOCOL = "cmp://";
    
    //uid
    public static final String PARAM_UID = "#uid#";
    public static final String PARAM_USER_ID = "#user_id#";
    public static final String PARAM_NEW_USER_ID = "${user_id}";
    public static final String PARAM_NEW_UID = "${uid}";
    
    public static final String PARAM_AUTH = "${auth}";
    
    public static final String PARAM_NICKNAME = "${nickname}";
    
    //access token
    public static final String PARAM_ACCESS_TOKEN = "#access_token#";
    public static final String PARAM_NEW_ACCESS_TOKEN = "${access_token}";
    
    //mac key
    public static final String PARAM_MAC_KEY = "#mac_key#";
    public static final String PARAM_NEW_MAC_KEY = "${mac_key}";
    
    
    /**
     * 游客点击跳转登录
     * @param context
     */
    public static void handleGuestClick(Context context) {
    	// Component URL for the login page; it is opened directly, without placeholder
    	// substitution.
    	String url = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle" ;
    	AppFactory.instance().goPage(context,url);
    }
    
    /**
     * 是否是合法的url
     * @param url
     * @return
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lowerCase = url.toLowerCase();
        if (lowerCase.startsWith(HTTP_PROTOCOL) || lowerCase.startsWith(HTTPS_PROTOCOL)) {
            return true;
        }
        return false;
    }
    
    
    /**
     * 是否是CMP跳转合法的url
     * @param url
     * @return
     */
    public static boolean isValidCmpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lowerCase = url.toLowerCase();
        if (lowerCase.startsWith(CMP_PROTOCOL)) {
            return true;
        }
        return false;
    }
    

    /**
     * 执行头部跳转
     * @param context
     * @param strUrl
     * @param urlParamValue
     */
    public static boolean performHeaderJump(Context context, String strUrl, UrlParamValue urlParamValue) {
        if (context == null || TextUtils.isEmpty(strUrl)) {
            return false;
        }
        
        // Any other scheme leaves this null, and the method returns false without jumping.
        PageCategoryItem.TargetType targetType = null;
        if (JumpHelper.isValidUrl(strUrl)) {
            targetType = PageCategoryItem.TargetType.WEB;
        }else if (JumpHelper.isValidCmpUrl(strUrl)) {
            targetType = PageCategoryItem.TargetType.CMP;
        }
        
        if (targetType != null) {
            return JumpHelper.performJump(context, strUrl, targetType, urlParamValue);
        }else {
            return false;
        }
    }
    
    /**
     * 执行跳转
     * @param context
     * @param strUrl
     * @param targetType
     * @param urlParamValue
     * @return
     */
    public static boolean performJump(Context context, String strUrl, PageCategoryItem.TargetType targetType, UrlParamValue urlParamValue) {
        if (context == null || TextUtils.isEmpty(strUrl) || targetType == null) {
            return false;
        }
        strUrl = replaceUrlParam(strUrl, urlParamValue);
        // true only means the URL was handed to the web helper, page navigation or event trigger;
        // a target type with no case below leaves it false.
        boolean isSuc = false;
        switch (targetType) {
            case WEB:
                AsyncInitHelper.openWebPage(context, strUrl, new String[] {"SOCIAL_DEFAULT_REFRESH_MENU_ID"});
                isSuc = true;
              break;
            case CMP:
                AppFactory.instance().goPage(context, strUrl);
                isSuc = true;
              break;
            case EVENT:
                isSuc = true;
                AppFactory.instance().triggerEvent(context, strUrl, null);
              break;
        }
        return isSuc;
    }

    /**
     * 替换链接上的参数（uid、access_token、mac_key、auth、nickname等）
     * @param strUrl
     * @param urlParamValue
     * @return
     */
    public static String replaceUrlParam(String strUrl, UrlParamValue urlParamValue) {
        if (!TextUtils.isEmpty(strUrl)) {
            long toUid = 0;
            if (urlParamValue != null) {
                toUid = urlParamValue.toUid;
            }
            //替换uid
            strUrl = replaceUid(strUrl, toUid);
            //替换access_token
            strUrl = replaceAccessToken(strUrl);
            //替换mac_key
            strUrl = replaceMacKey(strUrl);
            //替换auth
            strUrl = replaceAuth(strUrl);
            //替换nickname
            strUrl = replaceNickname(strUrl);
        }
        return strUrl;
    }
    
    /**
     * 替换uid
     * @param strUrl
     * @param toUid
     * @return
     */
    private static String replaceUid(String strUrl, long toUid) {

        // Checks the forms in the order #uid#, ${uid}, #user_id#, ${user_id}, and replaces every
        // occurrence of the first one found only. A URL holding both #uid# and ${uid} therefore
        // keeps the ${uid} text.
        boolean containsParam = strUrl.contains(PARAM_UID);
        String strPrarm = PARAM_UID;
        if (!containsParam) {
            containsParam = strUrl.contains(PARAM_NEW_UID);
            strPrarm = PARAM_NEW_UID;
            if (!containsParam) {
                containsParam = strUrl.contains(PARAM_USER_ID);
                strPrarm = PARAM_USER_ID;
                if (!containsParam) {
                    containsParam = strUrl.contains(PARAM_NEW_USER_ID);
                    strPrarm = PARAM_NEW_USER_ID;
                }
            }
        }
        
        if (containsParam) {
            strUrl = strUrl.replace(strPrarm, Long.toString(toUid));
        }
        return strUrl;
    }
    
    /**
     * 替换access_token
     * @param strUrl
     * @return
     */
    private static String replaceAccessToken(String strUrl) {

        boolean containsParam = strUrl.contains(PARAM_ACCESS_TOKEN);
        String strPrarm = PARAM_ACCESS_TOKEN;
        if (!containsParam) {
            containsParam = strUrl.contains(PARAM_NEW_ACCESS_TOKEN);
            strPrarm = PARAM_NEW_ACCESS_TOKEN;
        }
        if (containsParam) {
            // The MAC content is fetched for the URL being opened; if none comes back, the
            // placeholder becomes an empty string.
            MACContent macContent = MeUtils.getMACContent(strUrl);
            String accessToken = "";
            if (macContent != null) {
                accessToken = macContent.access_token;
            }
            strUrl = strUrl.replace(strPrarm, accessToken);
        }
        return strUrl;
    }
    
    /**
     * 替换${auth}
     * @param strUrl
     * @return
     */
    private static String replaceAuth(String strUrl) {

        boolean containsParam = strUrl.contains(PARAM_AUTH);
        
        // result stays null when the placeholder is absent or no MAC content is available, and the
        // URL is then returned as received.
        String result = null;
        if (containsParam) {
            MACContent macContent = MeUtils.getMACContent(strUrl);
            
            if (macContent!=null) {
                //auth的格式类型是：MAC id="<access_token>",nonce="<nonce>",mac="<mac>"
                String sAuth = "MAC id=\"" + macContent.access_token + "\",nonce=\"" + macContent.nonce +"\",mac=\"" + macContent.mac + "\"";
                // Uri.encode percent-encodes the quotes, commas, spaces and equals signs, so the
                // header value can sit inside a URL.
                String ucKey = Uri.encode(sAuth);
                result = strUrl.replace(PARAM_AUTH, ucKey);
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = strUrl;
        }
        return result;
    }

    /**
     * 替换${nickname}
     * @param strUrl
     * @return
     */
    private static String replaceNickname(String strUrl) {

        boolean containsParam = strUrl.contains(PARAM_NICKNAME);
        if (containsParam) {
            strUrl = strUrl.replace(PARAM_NICKNAME, MeUtils.getNickname());
        }
        return strUrl;
    }
    
    /**
     * 替换mac_key
     * @param strUrl
     * @return
     */
    private static String replaceMacKey(String strUrl) {

        boolean containsParam = strUrl.contains(PARAM_MAC_KEY);
        String strPrarm = PARAM_MAC_KEY;
        if (!containsParam) {
            containsParam = strUrl.contains(PARAM_NEW_MAC_KEY);
            strPrarm = PARAM_NEW_MAC_KEY;
        }
        
        if (containsParam) {
            // Unlike the access token, the mac key is fetched without reference to the URL.
            strUrl = strUrl.replace(strPrarm, MeUtils.getMacKey());
        }
        return strUrl;
    }
}
