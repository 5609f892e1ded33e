/*
 * Hosts a React Native page for a light-app component and wires in the native side that the page
 * needs. It supplies the built-in JS modules, the registered JS classes, per-page context values
 * such as "component_id", and React packages and view-manager creators that merge SDK entries with
 * factories named in the intent. Factories and their outputs are created lazily and cached in
 * fields, then released in onDestroy before the superclass tears down. Lifecycle callbacks tell
 * LightUpdateHelper when the component starts, resumes and stops. Back-key handling changes when
 * the page runs inside an IContainInterface parent or receives keys through ndDispatchKeyEvent.
 */
package com.nd.smartcan.appfactory.script.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.NdReactActivity;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.IKeyEventInterface;
import com.nd.smartcan.appfactory.js.AppFactoryJsInterfaceImp;
import com.nd.smartcan.appfactory.js.FileReader;
import com.nd.smartcan.appfactory.js.Language;
import com.nd.smartcan.appfactory.js.NetworkJsInterface;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.react.jssdk.ConfigManager;
import com.nd.smartcan.appfactory.utils.ReactUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RN 容器
 */
public class ReactContainActivity extends NdReactActivity implements IKeyEventInterface, ILightAppUpdate {
    private String TAG = ReactContainActivity.class.getSimpleName();
    /**
     * Filled lazily by getCustomReactPackage from class names in the intent extras.
     * getViewManagerCreator and onCreate read it but do not create it.
     */
    protected List<IRnInjectionFactory> injectionFactories = null;
    private List<ReactPackage> dynamicInjectPackage;
    private List<ReactViewManagerCreator> dynamicInjectCreators;
    /**
     * Set when the parent activity is an IContainInterface or when keys arrive through
     * ndDispatchKeyEvent. While set, the default back action is suppressed.
     */
    private boolean mIsRunInContainer = false;
    /**
     * Set by invokeDefaultOnBackPressed in container mode, then read and reset in the next back
     * onKeyUp.
     */
    private boolean mIsReplaceDefault = false;
    private ReactUri mReactUri;

    public ReactContainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so it sees whatever factories were loaded during that call. A
        // null list is passed through to ReactUtils as is.
        List<String> dependComponents = ReactUtils.getAllComponentIds(injectionFactories);
        LazyInitUtils.startComponentInit(dependComponents);
        //组件唤醒时，调用加载框架知道组件运行
        if(mComponentId!=null){
            LightUpdateHelper.onCreate(mComponentId,1);
        }
        // Built from the inherited protocol URL. getWantLoadLightUrl depends on it, so it must
        // exist before update checks run.
        mReactUri = new ReactUri(mProtocolUrl);
    }


    /**
     * 必须重写该方法，通过{@link android.app.Activity#setContentView(View)}填充布局
     * @param viewRoot
     */
    @Override
    public void layout(ViewGroup viewRoot) {
        setContentView(viewRoot);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(mComponentId!=null){
            LightUpdateHelper.onResume(this,this,mComponentId,1);
        }
    }

    //组件销毁
    @Override
    protected void onDestroy() {
        //组件销毁告知框架 组件不在运行
        if(mComponentId!=null){
            LightUpdateHelper.onDestroy(mComponentId,1);
        }
        // Each factory's onDestroy is wrapped separately, so one failing factory does not stop the
        // others from being notified.
        if (injectionFactories != null) {
            for (IRnInjectionFactory element : injectionFactories) {
                try {
                    element.onDestroy();
                } catch (Exception ex) {
                    Logger.i(TAG, "调用反射类的 onDestroy 异常，不影响功能" + ex.getMessage());
                }
            }
            this.injectionFactories.clear();
            this.injectionFactories = null;
        }

        if (null != dynamicInjectPackage) {
            dynamicInjectPackage.clear();
            dynamicInjectPackage = null;
        }

        if (null != dynamicInjectCreators) {
            dynamicInjectCreators.clear();
            dynamicInjectCreators = null;
        }
        // The superclass is destroyed last, after the cached packages and creators it was given
        // have been cleared.
        super.onDestroy();
    }

    @Override
    public List<IJsModule> getInjectObjects() {
        // The six built-in modules are appended to the list JsBridgeManager returns, after any
        // modules it already contains.
        List<IJsModule> modules = JsBridgeManager.getInstance().getJsBridge();
        modules.add(new AppFactoryJsInterfaceImp());
        modules.add(new NetworkJsInterface());
        modules.add(new FileReader());
        modules.add(new Language());
        modules.add(new ConfigManager());
        modules.add(new com.nd.android.sdp.common.photopicker.js.PhotoPickerJsInterface());
        return modules;
    }

    @Override
    public Map<String, Class<? extends IJsNewInstance>> getInjectClasses() {
        // 从JsBridge manager 中取得 注册的类的信息
        Map<String, String> registerClasses = JsBridgeManager.getInstance().getRegisteredJsClass();
        // 这里初始为注册的js类对应的 数量，使用hash存放（jsName <-> class）
        Map<String, Class<? extends IJsNewInstance>> injectClasses =
                new HashMap<>(registerClasses != null ? registerClasses.size() : 0);

        if (registerClasses != null) {
            for (Map.Entry<String, String> item : registerClasses.entrySet()) {
                // 找到 对应的 className （object model）对象里面的字段
                String className = item.getValue();
                try {
                    // 找到类
                    @SuppressWarnings("unchecked")
                    Class<? extends IJsNewInstance> tmp =  (Class<? extends IJsNewInstance>)Class.forName(className);
                    // 将找到的类放入Class list中
                    injectClasses.put(item.getKey(), tmp);
                } catch (ClassNotFoundException e) {
                    // A class name that cannot be loaded is skipped, so its JS name is simply
                    // absent from the map.
                    e.printStackTrace();
                }
            }
        }

        return injectClasses;
    }

    @Override
    protected Map<String, Object> getContextObjects() {
        Map<String, Object> contextObjects = new HashMap<>();
        Intent intent = getIntent();
        // 获取RN intent 中传入的componentId
        String componentId = intent.getStringExtra("component_id");
        LightComponent lightComponent = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1);
        // 获取私有数据存储路径
        String appDataPath = Path.getPrivateDataPath(this, lightComponent);
        // The "component_id" entry uses the same key that Language.getLanguage reads from its
        // NativeContext.
        contextObjects.put("data_path", appDataPath);
        contextObjects.put("type", "react");
        contextObjects.put("component_id", componentId);
        return contextObjects;
    }

    @Override
    public IEventDispatcher getForeignDispatch() {
        return AppFactory.instance().getAppFactoryEventManger();
    }

    /**
     * 返回所有的 ReactPackage（Sdk 注入的与业务注入的）
     * @return
     */
    @Override
    public List<ReactPackage> getCustomReactPackage() {
        Logger.i(TAG, "getCustomReactPackage  getAllReactPackage");
        // 1.根据传参获取所有业务 IRnInjectionFactory
        if (injectionFactories == null) {
            // Factories are created only once per activity. Later calls reuse the same instances,
            // and onDestroy later releases them.
            String[] classStr = ReactUtils.getInjectClasses(getIntent().getExtras());
            injectionFactories = ReactUtils.getAllInjectionFactoryClasses(classStr);
        }
        // 2.获取所有业务 ReactPackage
        if (dynamicInjectPackage == null) {
            dynamicInjectPackage = ReactUtils.getAllReactPackage(injectionFactories);
        }
        List<ReactPackage> reactPackageList = new ArrayList<>();
        // 3.把 Sdk 注入的添加到 列表
        reactPackageList.addAll(NdReactInstanceManager.getInstance().getReactPackage());
        // 4.把业务 IRnInjectionFactory 的添加到 列表
        if (null != dynamicInjectPackage && !dynamicInjectPackage.isEmpty()) {
            reactPackageList.addAll(dynamicInjectPackage);
        }
        // 5.把两者处理结果一起返回
        return reactPackageList;
    }


    @Override
    public List<ReactViewManagerCreator> getViewManagerCreator() {
        Logger.i(TAG, "getViewManagerCreator  getAllReactViewManagerCreator");
        // 1.取得所有业务注入的 ReactViewManagerCreator
        if (dynamicInjectCreators == null) {
            // Uses injectionFactories as filled by getCustomReactPackage. If this runs first, the
            // factories are still null.
            dynamicInjectCreators = ReactUtils.getAllReactViewManagerCreator(injectionFactories);
        }
        List<ReactViewManagerCreator> reactViewManager = new ArrayList<>();
        // 2.把 Sdk 注入的添加到 列表
        reactViewManager.addAll(NdReactInstanceManager.getInstance().getReactViewManagerCreator());
        // 3.把业务注入的添加到 列表
        if (null != dynamicInjectCreators && !dynamicInjectCreators.isEmpty()) {
            reactViewManager.addAll(dynamicInjectCreators);
        }
        // 4.返回前两者的合计
        return reactViewManager;
    }

    // 注册传入的ComponentId 和pageName
    @Override
    public Map<String, Object> getExtendParam() {
        final String componentId = getIntent().getStringExtra("component_id");
        final String pageName = getIntent().getStringExtra("page_name");
        final String uri = getIntent().getStringExtra("protocol_url");

        // 如果父节点存在，并且类型是 IContainInterface 那么本次运行页面是一个容器内页面
        Activity parent = getParent();
        if(parent != null && parent instanceof IContainInterface){
            // The flag is only ever set here, never cleared, so once the page is seen in a
            // container it stays in container mode.
            mIsRunInContainer = true;
        }
        // An anonymous HashMap subclass whose initializer captures the final locals above.
        // _maf_top_page carries the current value of mIsRunInContainer.
        return new HashMap<String, Object>() {
            {
                put("_maf_component_id", componentId);
                put("_maf_page_name", pageName);
                put("_maf_page_uri", uri);
                put("_maf_top_page", mIsRunInContainer);
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        };
    }

    // 菜单注册不做处理，直接返回 false
    @Override
    public boolean registerMenu(Map<String, String> params) {
        return false;
    }

    @Override
    public boolean unRegisterMenu(String s) {
        return false;
    }

    @Override
    public boolean ndDispatchKeyEvent(KeyEvent event) {
        // Keys forwarded by a host switch the page into container mode before they are dispatched
        // normally.
        mIsRunInContainer = true;
        return dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = true;

        // For BACK, the flag is reset on every key-up, so a suppression applies to one press only.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //调用父类的方法
            ret = super.onKeyUp(keyCode, event);
            // When invokeDefaultOnBackPressed asked for suppression and super reported the key as
            // handled, false is returned instead, so the key-up is reported as not consumed.
            if(ret && mIsReplaceDefault) {
                mIsReplaceDefault = false;
                ret = false;
            }else{
                mIsReplaceDefault = false;
            }
        }else {
            ret = super.onKeyUp(keyCode, event);
        }

        return ret;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Inside a container, the default back action (normally handled by the superclass) is
        // skipped and only recorded for onKeyUp.
        if(mIsRunInContainer){
            mIsReplaceDefault = true;
        }else {
            mIsReplaceDefault = false;
            super.invokeDefaultOnBackPressed();
        }
    }

    @Override
    public String getWantLoadLightUrl() {
        // The bundle URI that ReactUri resolves for this component, which the update flow compares
        // with the currently loaded key.
        return mReactUri.getBundleUri(this,mComponentId);
    }

    @Override
    public String getCurrentLightUrl() {
        return mBundleFileKey;
    }


    /**
     * 重启页面
     * @param newBundleUrl
     */
    @Override
    public void reload(String newBundleUrl) {
        // Forwards the new bundle URL to the superclass reload with the flag set to true.
        super.reload(newBundleUrl,true);
    }
}
