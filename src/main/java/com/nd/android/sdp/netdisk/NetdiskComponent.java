/*
 * Connects the net-disk module to the app-factory component framework. After init, it reads the
 * component configuration for lazy loading and webp support. When lazy loading is off, it
 * registers event_save_to_netdisk so that saveFileToNetdisk starts a quick upload from an md5 and
 * a file name. getPage maps page names, ignoring case, to activity classes, and goPage and
 * goPageForResult launch the class getPage resolves. mCurrentLoginUid is the state shared between
 * login and logout: loginInEvent stores the uid and starts the SDK session, and logout and destroy
 * both run onLogout, which releases that uid and resets the SDK and preferences.
 */
package com.nd.android.sdp.netdisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.constants.NetdiskGlobalParam;
import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRootManager;
import com.nd.android.sdp.netdisk.ui.activity.ChooseNetDiskFileActivity;
import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;
import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;
import com.nd.android.sdp.netdisk.ui.activity.debug.ComponentTestActivity;
import com.nd.android.sdp.netdisk.ui.pref.NetdiskPreference;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import utils.StackManager;

@Keep
public class NetdiskComponent extends ComponentBase {
    public static final String NETDISK_COMPONENT_ID = "com.nd.social.netdisk";
    private static final String TAG = "NetdiskComponent";

    private static final String KEY_UID = "uid";
    public static final String PAGE_FILE_LIST = "netdisk_main";
    public static final String PAGE_DIRECTORY_LIST = "netdisk_page_directory_list";

    private static final String PAGE_COMPONENT_TEST = "test";
    private static final String EVENT_SAVE_TO_NETDISK = "event_save_to_netdisk";
    /**
     * Set by loginInEvent and cleared by onLogout; volatile makes the latest write visible to
     * whichever thread handles the next event.
     */
    private volatile String mCurrentLoginUid = null;

    private static final String PARAM_NEED_URL = "need_url";

    /**
     * Must match the handler method name saveFileToNetdisk, which the event registration passes as
     * this string.
     */
    private static final String DISPOSE_JUPMT_TO_SAVEFILE = "saveFileToNetdisk";

    public NetdiskComponent() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    private boolean isLazy() {
        IConfigBean configBean = getComponentConfigBean();
        // Only the Android-specific property is read here, compared against exactly "true"; a
        // value such as "TRUE" or a missing config bean gives false.
        return null != configBean ? configBean.getProperty(PROPERTY_LAZY_INIT_ANDROID, "").equals("true") : false;
    }

    //配置js的key
    /**
     *<component id="com.nd.social.netdisk" version="1.0.0" path="res/netdisk"  zip="res/netdisk.zip"  name="CYUN.NAME"  desc="CYUN.DESC">
     <property name="lazy_init_android" value="true/false" desc="是否开启延迟加载" />
     <property name="lazy_init" value="true/false" desc="是否开启延迟加载" />
     <property name="webp_enable" value="true/false" desc="是否开启支持。webp文件的展示" />
     </component>
     */
    private static final String PROPERTY_LAZY_INIT = "lazy_init";
    private static final String PROPERTY_LAZY_INIT_ANDROID = "lazy_init_android";
    private static final String PROPERTY_WEBP_ENABLE = "webp_enable";

    /**
     * 云盘注册的事件
     * 事件：event_save_to_netdisk
     * 分发类：com.nd.android.sdp.netdisk.NetdiskComponent
     * 分发方法：saveFileToNetdisk
     * 参数：{
     *  "md5":"DB5648964B6F8B12CD668DBEBD10783D",     //文件md5
     *  "filename":"170726101558_220_220_160_500.jpg",     //文件名
     *
     }
     */
    private void registerComponentEvents(Context context, String componentId) {
        IConfigBean configBean;
        boolean isLazy = false;
        boolean isWebpEnable = false;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if(null != configManager) {
            configBean = configManager.getComponentConfigBean(componentId);
            if (null != configBean) {
                // Either lazy property turns lazy mode on; a missing config manager or bean leaves
                // lazy mode and webp both false.
                isLazy = configBean.getPropertyBool(PROPERTY_LAZY_INIT, false) || configBean.getPropertyBool(PROPERTY_LAZY_INIT_ANDROID, false);
                isWebpEnable = configBean.getPropertyBool(PROPERTY_WEBP_ENABLE, false);
            }
        }

        Log.i("CompLoad","云盘 组件 :: " + "是否开启延迟加载-->" + isLazy);
        //使用非延迟加载时，云盘注册对外的事件
        if (!isLazy) {
            AppFactory.instance().registerEvent(context,EVENT_SAVE_TO_NETDISK,componentId,DISPOSE_JUPMT_TO_SAVEFILE,true);
        }

        // The webp flag is applied whether or not lazy mode is on.
        NetdiskGlobalParam.setWebpEnable(isWebpEnable);
    }

    /**
     * Both values are cast to String, so a null params map or a non-string value throws, and the
     * catch only logs it; the method returns null in every case.
     */
    public MapScriptable saveFileToNetdisk(Context context, MapScriptable params) {
        try {
            String md5 = (String) params.get("md5");
            String filename = (String) params.get("filename");
            DirectoryListActivity.startQuickUpload(context, md5, filename);

        }catch (Exception e){
            Log.w(TAG,"saveFileToNetdisk error-->",e);
        }
        return null;
    }

    @Override
    public void afterInit() {
        long start = System.currentTimeMillis();
        Log.i("CompLoad","云盘 组件 afterInit :: " + "START-->" + start);
        // The base initialisation runs before the events are registered, and the registration uses
        // this component's context and id.
        super.afterInit();
        registerComponentEvents(getContext(), getId());
        Log.i("CompLoad","云盘 组件 afterInit :: " + "END :: " + "耗时-->" + (System.currentTimeMillis()-start));
    }

    @Override
    public void onInit() {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;

        if (null != pageUri) {
            String pageName = pageUri.getPageName();
            Log.i( TAG, "getPage, pageName: " + pageName );
            Class<?> clazz = null;
            // Matching ignores case, so "NETDISK_MAIN" also resolves to the file list; an unknown
            // or null page name leaves the wrapper null.
            if ( PAGE_FILE_LIST.equalsIgnoreCase( pageName ) ) {
                clazz = FileListActivity.class;
            } else if ( PAGE_DIRECTORY_LIST.equalsIgnoreCase( pageName ) ) {
                clazz = DirectoryListActivity.class;
            } else if ( PAGE_COMPONENT_TEST.equalsIgnoreCase( pageName ) ) {
                clazz = ComponentTestActivity.class;
            }

            if ( null != clazz ) {
                // The canonical class name stored here is what goPage and goPageForResult compare
                // against to choose how to launch.
                pageWrapper = new PageWrapper(clazz.getCanonicalName());
            }
        }
        return pageWrapper;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Without a context or a page URI nothing is launched.
        if ( null == pageUri || null == context ) {
            return;
        }

        String pageName = pageUri.getPageName();
        Log.i( TAG, "goPage, pageName: " + pageName );

        PageWrapper pageWrapper = getPage( context, pageUri );
        if ( null != pageWrapper ) {
            String className = pageWrapper.getClassName();
            if ( className.equals( FileListActivity.class.getCanonicalName() ) ) {
                Map<String, String> param = pageUri.getParam();
                if ( null != param ) {

                }
                // The file list is opened through its own start helper, and the page parameters
                // are not forwarded.
                FileListActivity.start(context);
            } else if ( className.equals( DirectoryListActivity.class.getCanonicalName() ) ) {
                Intent intent = new Intent();
                intent.setClassName( context, pageWrapper.getClassName() );
                Map<String, String> param = pageUri.getParam();
                if ( null != param ) {
                    // Each page parameter becomes a string extra under the same key; for example,
                    // a map {key=value} gives the extra key="value".
                    for(String key:param.keySet()){
                        intent.putExtra(key,param.get(key));
                    }
                }
                context.startActivity(intent);
            } else if ( className.equals( ComponentTestActivity.class.getCanonicalName() ) ) {
                Intent intent = new Intent();
                intent.setClassName( context, pageWrapper.getClassName() );
                context.startActivity( intent );
            }
        }
    }



    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // Requires a non-null pageUri, a listener that supplies an activity, and a page name that
        // getPage resolves; only the file-list page launches anything.
        Log.i( TAG, "goPageForResult, pageUri: " + pageUri.getPageUrl() );
        Activity activity = callBackListener.getActivityContext();

        PageWrapper pageWrapper = getPage( activity, pageUri );
        if (pageWrapper.getClassName().equals(FileListActivity.class.getCanonicalName())) {
            boolean isNeedFormatUrl = false;
            if (null != pageUri.getParam() && pageUri.getParam().containsKey(PARAM_NEED_URL)) {
                try {
                    String value = pageUri.getParam().get(PARAM_NEED_URL);
                    // Boolean.valueOf returns true only for "true", ignoring case; any other
                    // value, including null, gives false.
                    isNeedFormatUrl = Boolean.valueOf(value);
                } catch (Exception e) {
                    Log.i(TAG, "parser param need_url exception", e);
                }
            }
            // The request code comes from the listener, so the chosen file comes back to the
            // caller's activity result under that code.
            ChooseNetDiskFileActivity.launch(activity, isNeedFormatUrl, callBackListener.getRequestCode());
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String event, MapScriptable object) {
        return super.receiveEvent(context, event, object);
    }

    @Override
    public void loginInEvent(MapScriptable args) {
        super.loginInEvent(args);
        String uuid = null;
        // The uid is taken from the event arguments only when it is present as a String.
        if (null != args && args.containsKey(KEY_UID) && (args.get(KEY_UID) instanceof String)) {
            uuid = (String) args.get(KEY_UID);
        }

        if (TextUtils.isEmpty(uuid)) {
            // If the event carries no uid, the current IM user's uid is used instead.
            uuid = ImUtil.getCurrentUserUid();
        }

        // The uid is stored even when empty; onLogout then skips freeing, because its check needs
        // a non-empty uid.
        mCurrentLoginUid = uuid;
        if (!TextUtils.isEmpty(uuid)) {
            // The SDK session starts only when a non-empty uid is available.
            NetDiskSdk.INSTANCE.onLogin(uuid, getContext());
        }
    }

    @Override
    public void logOutEvent(MapScriptable args) {
        super.logOutEvent(args);
        this.onLogout();
    }

    @Override
    public void onDestroy() {
        // Destroy runs the same cleanup as an explicit logout.
        this.onLogout();
    }

    private void onLogout() {
        Log.i(TAG, "onLogout");
        // Open activities are closed first, before the per-user root and the SDK state are
        // released.
        StackManager.closeActivities();

        if (!TextUtils.isEmpty(mCurrentLoginUid)) {
            NetDiskRootManager.INSTANCE().free(mCurrentLoginUid);
            // Clearing the uid means a second logout or destroy does not free the same root again.
            mCurrentLoginUid = null;
        }

        // The SDK logout and the preference clear run even when no uid was stored.
        NetDiskSdk.INSTANCE.onLogout();

        NetdiskPreference.clear();
    }
}
