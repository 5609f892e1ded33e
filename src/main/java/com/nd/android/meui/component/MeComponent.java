/*
 * Plugs the user center into the app framework as a component. On init it reads properties,
 * registers event handlers under its namespace and sets up the page manager and image loader.
 * goPage and getPage map page names to the home page activity or to another component's info page.
 * receiveEvent and the named handler methods turn framework events into local broadcasts, activity
 * starts, or a cache description returned to the caller. New-version results drive a tab badge
 * through a badge-change event and the static sHasNewVersion flag.
 */
package com.nd.android.meui.component;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.meui.activity.MeHomePageActivity;
import com.nd.android.meui.util.HeadImageLoader;
import com.nd.android.pagesdk.PageManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.UserDataCleaner;

/**
 * describe 用户中心组件
 */
public class MeComponent extends ComponentBase {
    //登录成功
    public static final String ACTION_LOGIN_IN = "me_action_login_in";

    /**
     * Namespace under which afterInit registers every handler of this component.
     */
    public static final String NAMESPACE = "com.nd.social.mypagesdk";


    /**
     * Serves both as a registered handler name and as the action of the local broadcast sent when
     * an avatar change succeeds.
     */
    private static final String HANDLE_CHANGE_AVATAR = "changeAvatar";
    private static final String REGISTER_CHANGE_AVATAR_SUCCESS = "uc_on_change_avatar_success";//换头像成功事件

    /**
     * 点击别人的头像
     */
    public static final String EVENT_CLICK_HOMEPAGE_AVATAR = "me_onClickPersonAvatar";

    /**
     * Accepted both as a page name in goPage and as an event id in receiveEvent; both paths open
     * the home page activity.
     */
    private static final String HANDLE_TO_OTHER_HOMEPAGE = "me_goToHomePage";

    public static final String HANDLE_CHECK_NEW_VERSION = "checkNewVersion";
    /**
     * Framework event carrying a version check result, mapped in afterInit to the checkNewVersion
     * handler.
     */
    private static final String REGISTER_CHECK_UPDATE_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version";

    /*应用设置组件*/
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info"; //"获取缓存事件

    /**
     * Key and event names used by handleBadgetChange to publish badge updates.
     */
    private static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM = "key_handler_badget_change_event_param";
    private static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME = "key_handler_badget_change_event_param_page_name";
    private static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";

    /**
     * Boolean key read from the version check event data.
     */
    private static final String CHECK_UPDATE_VERSION_BOOL_RESULT = "have_new_version";

    /**
     * 注册这两个页面
     */
    private static final String PAGE_HOMEPAGE = "me_HomePage";

    private static final String PAGE_MODIFY_USER_INFO = "me_ModifyUserInfo";
    /**
     * Empty until onInit fills it from the modify_nickname_url property; public and static so
     * other classes can read it.
     */
    public static String PROPERTY_MODIFY_NICKNAME_URL = "";

    private String TAG = MeComponent.class.getSimpleName();

    /**
     * Set true by setTabFlag and false by clearTabFlag; volatile so a value written on one thread
     * is seen on others.
     */
    public static volatile boolean sHasNewVersion = false;

    /**
     * Cache type codes written as the type field of each cache_info entry; the image cache reports
     * TYPE_IMAGE.
     */
    private static final int TYPE_DB = 1;
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_CACHE_FILE = 3;
    private static final int TYPE_CONTACT_FILE = 4;

    @Override
    public void onInit() {
        PROPERTY_MODIFY_NICKNAME_URL = getProperty("modify_nickname_url");
    }

    @Override
    public void afterInit() {
        super.afterInit();
        //换头像成功
        AppFactory.instance().registerEvent(getContext(), REGISTER_CHANGE_AVATAR_SUCCESS, NAMESPACE, HANDLE_CHANGE_AVATAR, true);
        //检测新版本
        AppFactory.instance().registerEvent(getContext(), REGISTER_CHECK_UPDATE_VERSION, NAMESPACE, HANDLE_CHECK_NEW_VERSION, true);
        //获取应用设置的缓存大小事件
        AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), EVENT_GET_CACHE_INFO, NAMESPACE, EVENT_GET_CACHE_INFO, true);
        //扫二维码
        AppFactory.instance().registerEvent(getContext(), "qrcode_processcontent", NAMESPACE, "receiveQRCode", true);
        //用户资料更新
        AppFactory.instance().registerEvent(getContext(), "event_uc_update_info", NAMESPACE, "updateUcInfo", true);

        // The page manager is configured with context and environment before the custom header URL
        // below is applied.
        PageManager.getInstance().initConfig(getContext(), getEnvironment());
        String mCustomHeaderUrl = getProperty("me_page_header_url");
        // setCustomPageHeaderUrl is called only when the property is non-empty.
        if (!TextUtils.isEmpty(mCustomHeaderUrl)) {
            //设置自定义页面头部地址
            PageManager.getInstance().setCustomPageHeaderUrl(mCustomHeaderUrl);
        }
        //初始化图片框架
        HeadImageLoader.initImageLoader(SdkManager.sharedManager().getApp().getApplicationContext());
    }

    @Override
    public void afterInitByAsyn() {
        utils.AsyncInitHelper.init(getContext());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri uri) {
        String pageName = uri.getPageName();
        Log.d(TAG, "goPage pageName:" + pageName);

        // Both names open the same activity. With no params the activity starts without a uid
        // extra. A params map lacking uid makes Long.parseLong throw; the catch prints it and the
        // activity is not started.
        if (PAGE_HOMEPAGE.equals(pageName) || HANDLE_TO_OTHER_HOMEPAGE.equals(pageName)) {
            try {
                Intent intent = new Intent(context, MeHomePageActivity.class);
                Map<String,String> map = uri.getParam();
                if(map!= null){
                    // Example: param uid=123 becomes the long extra 123.
                    intent.putExtra("uid",Long.parseLong(map.get("uid")));
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning here keeps the not-found log below for unknown names only.
            return;
        }

        if (PAGE_MODIFY_USER_INFO.equals(pageName)) {
            // Hands off to another component's info page using this component's context, not the
            // one passed in.
            AppFactory.instance().goPage(getContext(), "cmp://com.nd.sdp.uc_component/complete_info?is_send_event=true");
            return;
        }

        Log.d(TAG, "goPage pageName:" + pageName + "--not found");
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        String pageName = uri.getPageName();
        Log.e(TAG, "getPage pageName:" + pageName);

        PageWrapper pageWrapper = null;
        // Only the home page is offered as an embeddable page, tagged as a tab page; any other
        // name returns null.
        if (PAGE_HOMEPAGE.equals(pageName)) {
            pageWrapper = new PageWrapper(MeHomePageActivity.class.getName());
            pageWrapper.setParam("page_type", "page_type_tab");
            return pageWrapper;
        }

        Log.e(TAG, "getPage pageName:" + pageName + "--not found");
        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {

    }




    /**
     * Dispatches on eventId. The cache query returns its own result, and version data of null
     * returns null. Every other path, including any caught exception, falls through to the
     * superclass result.
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String eventId, MapScriptable data) {
        try {
            if (HANDLE_CHANGE_AVATAR.equals(eventId)) {
                // 换头像成功

                Intent intent = new Intent(HANDLE_CHANGE_AVATAR);

                // Local receivers of the changeAvatar action in this process learn that the avatar
                // changed.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if (HANDLE_TO_OTHER_HOMEPAGE.equals(eventId)) {
                Intent intent = new Intent(context, MeHomePageActivity.class);

                if (data != null) {
                    // The cast unboxes the value; a missing uid or a non-Long value throws,
                    // skipping startActivity through the catch.
                    long uid = (Long) data.get("uid");
                    intent.putExtra("uid", uid);
                }
                context.startActivity(intent);
            } else if (HANDLE_CHECK_NEW_VERSION.equals(eventId)) {

                // Without data there is no result to read, so null is returned and the superclass
                // call is skipped.
                if (data == null) {
                    return null;
                }
                // A missing key throws on unboxing; it is caught below and the badge stays
                // unchanged.
                boolean haveNewVersion = (Boolean) data.get(CHECK_UPDATE_VERSION_BOOL_RESULT);
                handleCheckNewVersion(haveNewVersion);

            } else if (eventId.equals(EVENT_GET_CACHE_INFO)) {
                // Each cache entry is serialized as {"type": int, "paths": [string,...]} inside the
                // "cache_info" array.
                List<CacheItem> caches = new ArrayList<>();


                // Only the image loader's cache directory is reported, as one entry with a single
                // path.
                CacheItem cameras = new CacheItem(TYPE_IMAGE, HeadImageLoader.getCacheImageFilePath().toString());
                caches.add(cameras);


                // Example output: cache_info = [{type: 2, paths: [image cache path]}].
                JSONArray array = new JSONArray();
                int size = caches.size();
                for(int i = 0 ; i < size; i++){
                    JSONObject object = new JSONObject();
                    object.put("type", caches.get(i).type);
                    JSONArray paths = new JSONArray();
                    List<String> list = caches.get(i).paths;
                    int size2 = list.size();
                    for(int k = 0 ; k < size2; k++){
                        paths.put(list.get(k));
                    }
                    object.put("paths", paths);
                    array.put(object);
                }

                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put("cache_info", array);
                // Returning here skips the superclass handler for this event.
                return mapScriptable;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.receiveEvent(context, eventId, data);
    }

    /**
     * Holds one cache category and its paths; the constructor always starts with exactly one path.
     */
    private class CacheItem {
        public int type;
        public List<String> paths;

        public CacheItem(int type, String path) {
            this.type = type;
            paths = new ArrayList<>();
            paths.add(path);
        }

    }

    /**
     * True sets the badge and broadcasts the new-version action; false only clears the badge.
     */
    private void handleCheckNewVersion(boolean haveNewVersion) {

        if (haveNewVersion) {
            setTabFlag();
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.nd.android.me.new_version"));
        } else {
            clearTabFlag();
        }
    }

    /**
     * The flag is updated before the badge event is triggered, so it already holds the new value
     * while the event is handled.
     */
    private void setTabFlag() {
        sHasNewVersion = true;
        BadgetStatus badgetStatus = new BadgetStatus();
        badgetStatus.setIsVisible(true);
        badgetStatus.setMessage("  ");
        badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        handleBadgetChange(badgetStatus);
    }

    /**
     * Same badge type as setTabFlag, but hidden and with no message set.
     */
    private void clearTabFlag() {
        sHasNewVersion = false;
        BadgetStatus badgetStatus = new BadgetStatus();
        badgetStatus.setIsVisible(false);
        badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        handleBadgetChange(badgetStatus);
    }

    /**
     * Wraps the status and the home page name under the badge-change keys, then triggers the
     * event; a null status sends nothing.
     */
    private void handleBadgetChange(BadgetStatus badgetStatus) {
        if (badgetStatus != null) {
            MapScriptable param = new MapScriptable();
            param.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, badgetStatus);
            param.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, PAGE_HOMEPAGE);
            AppFactory.instance().triggerEvent(getContext(), HANDLER_BADGET_CHANGE_EVENT, param);
        }
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        // User data is cleaned after the superclass logout handling.
        super.logOutEvent(data);
        Log.d(TAG, "logOutEvent: ");
        UserDataCleaner.clean();
    }

    @Override
    public void loginInEvent(MapScriptable data) {
        super.loginInEvent(data);
        // Notifies local receivers of ACTION_LOGIN_IN after the superclass handling, using the
        // component context.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        lbm.sendBroadcast(new Intent(ACTION_LOGIN_IN));
    }

    /**
     * 二维码扫描事件
     */
    public MapScriptable receiveQRCode(Context context, MapScriptable data) {
        // Registered in afterInit under the handler name receiveQRCode. It acts only on a
        // successful scan whose content starts with the friend-link prefix, taking the text after
        // the last slash as the uid. For example, a link ending in /10086 opens the home page for
        // uid 10086. A uid of 0 is ignored. A non-numeric tail, a missing result or missing
        // content throws and is printed. Every path returns null.
        try {
            if (data == null) {
                return null;
            }
            if ((Boolean) data.get("result")) {
                String qrCode = (String) data.get("content");
                if (qrCode.startsWith("http://im.app.example/s/friend/")) {
                    int index = qrCode.lastIndexOf("/");
                    long uid = Long.parseLong(qrCode.substring(index + 1));
                    if (uid != 0) {
                        Intent intent = new Intent(context, MeHomePageActivity.class);
                        intent.putExtra("uid", uid);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用户信息更新
     */
    public MapScriptable updateUcInfo(Context context, MapScriptable data) {
        // Registered in afterInit as updateUcInfo. Only the presence of key_uc_update_info
        // matters, not its value, and it triggers the update broadcast on the component context
        // rather than the passed one. Every path returns null.
        try {
            if (data == null) {
                return null;
            }

            if (data.containsKey("key_uc_update_info")) {
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
                lbm.sendBroadcast(new Intent("com.nd.android.me.update_uc_info"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
