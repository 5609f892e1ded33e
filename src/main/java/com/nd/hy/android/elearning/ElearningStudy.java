/*
 * Starts and tears down the e-learning study module through static calls on a single helper
 * instance. initBuild resets initState and creates the helper, whose onInitialize builds the
 * dependency components. init then sets up the course base with UcClientConfig, the user provider
 * and Fresco, and runs the rest on a SafeAsyncTask. That task's callbacks set initState to SUCCESS
 * or FAIL and always post a sticky event. savePlatform and getSavePlatform copy the platform
 * credentials to and from shared preferences.
 */
package com.nd.hy.android.elearning;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.elearning.data.depend.DaggerProEleDataComponent;
import com.nd.hy.android.elearning.data.depend.ElearningDataComponent;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.utils.EleSharedPreferencesUtil;
import com.nd.hy.android.elearning.depend.DaggerProElearningModule;
import com.nd.hy.android.elearning.depend.ElearningModule;
import com.nd.hy.android.elearning.log.EleLog;
import com.nd.hy.android.elearning.view.exam.EleExamModuleImpl;
import com.nd.hy.android.error.log.ErrorLog;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.platform.course.view.CourseStudyModule;

/**
 * @Description ：该类是学习模块的初始化入口类
 */
public class ElearningStudy extends HermesAppHelper {
  
    public static final int INITSTATE_INITING = 1;
    public static final int INITSTATE_SUCCESS = 2;
    public static final int INITSTATE_FAIL = 3;
    /**
     * Read by ElearningComponent when a login arrives. It is set to INITING by initBuild and
     * changed by the async init callbacks.
     */
    public static int initState = INITSTATE_INITING;

  private static final String PLATFORM_PROJECTID_KEY = "";
  private static final String PLATFORM_CLIENTSECRET_KEY = "PLATFORM_CLIENTSECRET_KEY";
  private static final String ELE_CLIENTID_KEY = "ELE_CLIENTID_KEY";

  /**
   * The single helper instance; initBuild creates it and recycle destroys it.
   */
  private static final ElearningStudy INSTANCE = new ElearningStudy();

  public static void initBuild(Context context){
      initState = INITSTATE_INITING;
      INSTANCE.create(context);
  }

    private static void initThirdPartyCfg(Context context) {
        // A Fresco failure is only printed, so the remaining init steps still run.
        try {
            // 初始化Fresco
            Fresco.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init(Context context) {

        //初始化componentbase
        CourseStudyModule.initBase(context, new UcClientConfig());

        //初始化基本功能
        BaseEleDataManager.setUserProvider(new ElearningModule.UserProviderImpl());
        initThirdPartyCfg(context);

  // call runs off the main thread; onSuccess or onException follows, and onFinally runs in both
  // cases.
  new SafeAsyncTask<Boolean>() {

      @Override
      public Boolean call() throws Exception {
          return initModules();
      }

      @Override
      protected void onSuccess(Boolean aBoolean) throws Exception {
          super.onSuccess(aBoolean);
          onInitSucceeded(aBoolean);
      }

      public Boolean initModules() throws Exception {
       
      //初始化component
      CourseStudyModule.initMore(context);
      CourseStudyModule.initExamModule(context, EleExamModuleImpl.getInstance());
      EleExamModuleImpl.getInstance().setContext(context);
      // The numeric client id is passed as text, e.g. 0 becomes "0".
      ErrorLog.getInstance().init(ElearningDataModule.PLATFORM.getClientId() + "", ElearningDataModule.PLATFORM.getVideoErrorUploadUrl(), 0);

      //初始化日志库
      EleLog.init((Application) context);
      return true;
    }

    protected void onInitSucceeded(Boolean result) throws Exception {
          initState = INITSTATE_SUCCESS;
      }

      @Override
      protected void onFinally() throws RuntimeException {
          super.onFinally();
          // Posted after both success and failure, and sticky so listeners that subscribe later
          // still receive it.
          EventBus.postEventSticky("afterIndustryEduAppInit", new Object());
      }

      @Override
      protected void onException(Exception e) throws RuntimeException {
          super.onException(e);
          initState = INITSTATE_FAIL;
      }
  }.execute();

    }

  public static void recycle() {
    INSTANCE.destroy();
  }

  public static void onComponentInit() {
      // 初始化component
      com.nd.hy.android.elearning.depend.ElearningComponent.Instance.init(DaggerProElearningModule.builder().build());
      ElearningDataComponent.Instance.init(DaggerProEleDataComponent.builder().build());
  }

  /**
   * Writes under the same keys getSavePlatform reads, so the two must stay paired.
   */
  public static void savePlatform() {
        //保存当前ProjectId
        EleSharedPreferencesUtil.putStringValue(PLATFORM_PROJECTID_KEY, ElearningDataModule.PLATFORM.getProjectId());
        EleSharedPreferencesUtil.putStringValue(PLATFORM_CLIENTSECRET_KEY, ElearningDataModule.PLATFORM.getClientSecret());
        EleSharedPreferencesUtil.putIntValue(ELE_CLIENTID_KEY, ElearningDataModule.PLATFORM.getClientId());
    }

  public static void getSavePlatform() {
        //获取缓存中的
        //切换之前ELearning相关参数值
        ElearningDataModule.PLATFORM.setProjectId(EleSharedPreferencesUtil.getStringValue(PLATFORM_PROJECTID_KEY));
        ElearningDataModule.PLATFORM.setClientSecret(EleSharedPreferencesUtil.getStringValue(PLATFORM_CLIENTSECRET_KEY));
        ElearningDataModule.PLATFORM.setClientId(EleSharedPreferencesUtil.getIntValue(ELE_CLIENTID_KEY));
    }

    @Override
    protected void onInitialize(Context ctx) {
        super.onInitialize(ctx);
        // Builds the dependency components while the helper is created in initBuild, before init
        // uses them.
        onComponentInit();
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {

    }

}
