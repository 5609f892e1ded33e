/*
 * Plugs the e-learning module into the host app factory. onInit maps the host environment to an
 * ElePlatform held in the static ElearningDataModule.PLATFORM and fills in its project id, client
 * secret and client id from component properties. afterInit then starts ElearningStudy and
 * subscribes to login and logout events. receiveEvent reacts to those events according to
 * ElearningStudy.initState. goPage and getPage turn page names into activity launches or an
 * embeddable page, and onDestroy recycles the module and ends the process.
 */
package com.nd.hy.android.elearning;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.time.Timer;
import com.nd.hy.android.elearning.data.config.ElePlatform;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.view.EleStudyActivity;
import com.nd.hy.android.elearning.view.common.EleBlankActivity;
import com.nd.hy.android.elearning.view.course.CourseSearchActivity;
import com.nd.hy.android.elearning.view.exam.EleExamParamLoadActivity;
import com.nd.hy.android.elearning.view.job.EleJobIntroActivity;
import com.nd.hy.android.elearning.view.recommend.view.EleRecommendActivity;
import com.nd.hy.android.elearning.view.study.EleStudyMineActivity;
import com.nd.hy.android.elearning.view.train.EleTrainIntroActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 行业教育组件
 */
public class ElearningComponent extends ComponentBase {

    private static final String TAG = "IndustryComponent";

    @Override
    public void onInit() {
        // The Timer logs elapsed time at each timer.d checkpoint below.
        Timer timer = new Timer();
        ProtocolConstant.ENV_TYPE envtype = getEnvironment();
        // Pressure test and integration share the TEST platform with TEST. FORMAL, FORMAL_B,
        // UNKNOWN and any unlisted value all use RELEASE.
        switch (envtype) {
            case DEV:
                // 开发环境
                ElearningDataModule.PLATFORM = ElePlatform.DEV;
                break;
            case TEST:
                // 测试环境
                ElearningDataModule.PLATFORM = ElePlatform.TEST;
                break;
            case PRESSUER_TEST:
                // 压测环境
                ElearningDataModule.PLATFORM = ElePlatform.TEST;
                break;
            case INTEGRATION:
                // 集成环境
                ElearningDataModule.PLATFORM = ElePlatform.TEST;//测试平台
                break;
            case FORMAL:
                // 生产环境
                ElearningDataModule.PLATFORM = ElePlatform.RELEASE;//生产平台
                break;
            case FORMAL_B:
                // 生产环境
                ElearningDataModule.PLATFORM = ElePlatform.RELEASE;//生产平台
                break;
            case UNKNOWN:
                ElearningDataModule.PLATFORM = ElePlatform.RELEASE;//生产平台
                break;
            case PRE_FORMAL:
                // 预生产环境
                ElearningDataModule.PLATFORM = ElePlatform.PRE_FORMAL;//预生产平台
                break;
            case AWS:
                // AWS环境
                ElearningDataModule.PLATFORM = ElePlatform.AWS;//AWS平台
                break;
            case PARTY_HOME:
                ElearningDataModule.PLATFORM = ElePlatform.DYEJIA;//党员易家平台
                break;
            default:
                // 生产环境
                ElearningDataModule.PLATFORM = ElePlatform.RELEASE;
                break;
        }
        // Must run after the switch, because resetPlatform writes credentials into whichever
        // platform object was just chosen.
        resetPlatform();
        timer.d("ElearningComponent onInit");
    }

    @Override
    public void afterInit() {
        Timer timer = new Timer();

        timer.d("ElearningComponent ElearningStudy.initCourseStudyModule");
        // initBuild first resets initState to initing and creates the helper, which builds the
        // dependency components. init then starts the asynchronous module setup that later sets
        // SUCCESS or FAIL.
        ElearningStudy.initBuild(AppContextUtils.getContext());
        ElearningStudy.init(AppContextUtils.getContext());

        timer.d("ElearningComponent ElearningStudy.init");

        // These event names must match the ones compared in receiveEvent, or the login and logout
        // handling never runs.
        AppFactory.instance().registerEvent(getContext(), "uc_on_login_success", this.getId(),
                "uc_on_login_success");
        AppFactory.instance().registerEvent(getContext(), "uc_on_logout", this.getId(),
                "uc_on_logout");

        timer.d("ElearningComponent registerEvent");
    }

    @Override
    public void onDestroy() {
        // Releases the study helper, then kills the whole app process, so nothing after this call
        // runs.
        ElearningStudy.recycle();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Any routing exception is printed and swallowed, so a malformed URI simply opens nothing.
        // One example is a non-numeric targetId for a job, which Integer.valueOf rejects.
        try {
            goPageProcess(context, pageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void goPageProcess(Context context, PageUri pageUri) {
        // G_app_routes sends "main" on as "forcestudy" (the main page's first tab).
        if (pageUri.getPageName().equals("main") || pageUri.getPageName().equals("forcestudy")) {//平台
            Intent intent = new Intent(context, EleStudyActivity.class);
            intent.putExtra("KEY_ISSHOWBACK", true);
            context.startActivity(intent);
        } else if (pageUri.getPageName().equals("courseInfo")) {//课程详情
            String targetType = pageUri.getParamHaveURLDecoder("targetType");

            // targetType "2" opens a training and "3" a job. Any other value, including a missing
            // one, opens the course page through EleBlankActivity.
            if ("2".equals(targetType)) {
                Intent intent = new Intent(context, EleTrainIntroActivity.class);
                String trainId = pageUri.getParamHaveURLDecoder("targetId");
                String tragetName = pageUri.getParamHaveURLDecoder("targetName");
                intent.putExtra("train_id", trainId);
                intent.putExtra("train_name", tragetName);
                context.startActivity(intent);
            } else if ("3".equals(targetType)) {
                Intent intent = new Intent(context, EleJobIntroActivity.class);
                String jobId = pageUri.getParamHaveURLDecoder("targetId");
                String jobName = pageUri.getParamHaveURLDecoder("targetName");
                // The job id travels as an Integer while training and course ids stay Strings; the
                // receiving activities must read the matching type.
                intent.putExtra("job_id", Integer.valueOf(jobId));
                intent.putExtra("job_name", jobName);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, EleBlankActivity.class);
                String courseId = pageUri.getParamHaveURLDecoder("targetId");
                String courseTitle = pageUri.getParamHaveURLDecoder("targetName");
                String courseLogo = pageUri.getParamHaveURLDecoder("targetLogo");
                intent.putExtra("course_id", courseId);
                intent.putExtra("course_name", courseTitle);
                intent.putExtra("course_logo", courseLogo);
                context.startActivity(intent);
            }

        } else if (pageUri.getPageName().equals("trainInfo")) {//培训详情
            Intent intent = new Intent(context, EleTrainIntroActivity.class);
            String trainId = pageUri.getParamHaveURLDecoder("targetId");
            String targetName = pageUri.getParamHaveURLDecoder("targetName");
            intent.putExtra("train_id", trainId);
            intent.putExtra("train_name", targetName);
            context.startActivity(intent);
        } else if (pageUri.getPageName().equals("jobInfo")) {//岗位详情
            Intent intent = new Intent(context, EleJobIntroActivity.class);
            String jobId = pageUri.getParamHaveURLDecoder("targetId");
            String jobName = pageUri.getParamHaveURLDecoder("targetName");
            intent.putExtra("job_id", Integer.valueOf(jobId));
            intent.putExtra("job_name", jobName);
            context.startActivity(intent);
        } else if (pageUri.getPageName().equals("recommend")) {//课程推荐
            Intent intent = new Intent(context, EleRecommendActivity.class);
            context.startActivity(intent);
        } else if (pageUri.getPageName().equals("myStudy")) {//我的学习
            // Opens the current user's own study page for the configured project id.
            EleStudyMineActivity.startActivity(EleStudyMineActivity.class, context, BaseEleDataManager.getUserProvider().getUserId(),
                    ElearningDataModule.PLATFORM.getProjectId());
        } else if (pageUri.getPageName().equals("publicCourse")) {//公开课
            Intent intent = new Intent(context, CourseSearchActivity.class);
            intent.putExtra("KEY_ISSHOWBACK", true);
            context.startActivity(intent);
        } else if (pageUri.getPageName().equals("activity")) {//考试活动
            String targetId = pageUri.getParamHaveURLDecoder("targetId");
            EleExamParamLoadActivity.startActivity(context, targetId);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only "main" (routed on as "forcestudy") can be embedded as a page. Every other name returns null.
        if (pageUri.getPageName().equals("main") || pageUri.getPageName().equals("forcestudy")) {
            return new PageWrapper(EleStudyActivity.class.getName());
        }
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventCode, MapScriptable mapScriptable) {
        if ("uc_on_login_success".equalsIgnoreCase(eventCode)) {
            Ln.d(TAG, "[EVENT] uc login success");

            // While init is still running, login is ignored. After success a sticky event is
            // posted so subscribers registering later still see it. After a failure, init is
            // simply retried.
            switch (ElearningStudy.initState) {
                case ElearningStudy.INITSTATE_INITING:
                    break;
                case ElearningStudy.INITSTATE_SUCCESS:
                    EventBus.postEventSticky("aucUserLoginSuccess", new Object());//登录成功
                    break;
                case ElearningStudy.INITSTATE_FAIL:
                    ElearningStudy.init(AppContextUtils.getContext());
                    break;
                default:
                    break;
            }

        } else if ("uc_on_logout".equalsIgnoreCase(eventCode)) {
            Ln.d(TAG, "[EVENT] uc logout");
            // Only a logout payload whose "success" value reads "true" reloads the platform
            // credentials and stores them in preferences; anything else passes straight to the
            // base handler.
            if (mapScriptable == null || !TextUtils.equals(mapScriptable.get("success").toString(), "true")) {
                return super.receiveEvent(context, eventCode, mapScriptable);
            }
            resetPlatform();
            ElearningStudy.savePlatform();
        }
        return super.receiveEvent(context, eventCode, mapScriptable);
    }

    /**
     * The pre-formal environment reads the pre_-prefixed properties; every other environment reads
     * the unprefixed keys. A missing client id falls back to "0", and a non-numeric one makes
     * Integer.parseInt throw.
     */
    private void resetPlatform() {
        ProtocolConstant.ENV_TYPE envtype = getEnvironment();
        if (envtype == ProtocolConstant.ENV_TYPE.PRE_FORMAL) {
            ElearningDataModule.PLATFORM.setProjectId(getProperty("pre_appid", ""));
            ElearningDataModule.PLATFORM.setClientSecret(getProperty("pre_appclient", ""));
            ElearningDataModule.PLATFORM.setClientId(Integer.parseInt(getProperty("pre_clientid", "0")));
        } else {
            ElearningDataModule.PLATFORM.setProjectId(getProperty("appid", ""));
            ElearningDataModule.PLATFORM.setClientSecret(getProperty("appclient", ""));
            ElearningDataModule.PLATFORM.setClientId(Integer.parseInt(getProperty("clientid", "0")));
        }
    }
}
