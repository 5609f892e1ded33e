/*
 * Static entry points that prepare the course study module before its screens are used. initBase
 * installs the dependency-injection component, hands the client config to the data layer and
 * initializes Fresco. initMore starts DownloadManager and registers the storage handlers for video
 * and document resources. The deprecated init runs both steps in one call. Exam and exercise
 * implementations are registered separately on their singleton proxies, and the matching getters
 * return those same singletons.
 */
package com.nd.hy.android.platform.course.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.platform.course.data.CourseDataLayerManager;
import com.nd.hy.android.platform.course.data.protocol.IClientConfig;
import com.nd.hy.android.platform.course.data.protocol.IPlatformConfig;
import com.nd.hy.android.platform.course.view.download.StudyDocumentRepositoryHandler;
import com.nd.hy.android.platform.course.view.download.StudyVideoRepositoryHandler;
import com.nd.hy.android.platform.course.view.inject.AppComponent;
import com.nd.hy.android.platform.course.view.inject.DaggerProAppComponent;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.exercise.ExamAbstractImpl;
import com.nd.hy.android.platform.course.view.player.exercise.ExamImplProxy;
import com.nd.hy.android.platform.course.view.player.exercise.ExerciseAbstractImpl;
import com.nd.hy.android.platform.course.view.player.exercise.ExerciseImplProxy;

/**
 * @Description 学习模块初始化
 */
public class CourseStudyModule {

    /**
     * Runs the same steps as initBase followed by initMore, but takes an IPlatformConfig.
     */
    @Deprecated
    public static void init(@NonNull Context context, @NonNull IPlatformConfig platformConfig) {
        AppComponent.Instance.init(DaggerProAppComponent.builder().build());
        CourseDataLayerManager.init(platformConfig);
        Fresco.initialize(context);
        initMore(context);
    }

    public static void initBase(@NonNull Context context, @NonNull IClientConfig platformConfig) {
        // This must run before any BaseCourseActivity is constructed, because that constructor
        // injects through AppComponent.Instance.get().
        AppComponent.Instance.init(DaggerProAppComponent.builder().build());
        CourseDataLayerManager.init(platformConfig);
        Fresco.initialize(context);
    }

    public static void initMore(Context context) {
        DownloadManager.init(context);
        // Handlers are keyed by the enum constant names "VIDEO" and "DOCUMENT". These calls use
        // getInstance, so they must follow DownloadManager.init.
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.VIDEO.name(), new StudyVideoRepositoryHandler());
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.DOCUMENT.name(), new StudyDocumentRepositoryHandler());

    }

    public static void initExamModule(Context context, ExamAbstractImpl examImpl) {
        // Stores the context and implementation on the process-wide ExamImplProxy singleton, which
        // getExamImplProxy then returns.
        ExamImplProxy.getInstance().init(context, examImpl);
    }

    public static ExamImplProxy getExamImplProxy() {
        return ExamImplProxy.getInstance();
    }

    /**
     * Works like initExamModule, but registers on the ExerciseImplProxy singleton.
     */
    public static void initExerciseModule(Context context, ExerciseAbstractImpl examImpl) {
        ExerciseImplProxy.getInstance().init(context, examImpl);
    }

    public static ExerciseImplProxy getExerciseImplProxy() {
        return ExerciseImplProxy.getInstance();
    }
}
