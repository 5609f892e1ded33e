/*
 * Opens the course study screen from several entry points. Each public method stores its extra
 * data (train, job or channel info, and sometimes iscontinue) in the course's ExtendData and then
 * calls commonGo with a jump_from value. commonGo records jump_from and target_id, builds three
 * tabs (course info, study content, questions), sizes the header and launches CourseStudyActivity
 * with study and record policies. CourseQAFragment later reads jump_from, target_id and
 * channel_type from the same extra data.
 */
package com.nd.hy.android.elearning.view.course;

import android.app.Activity;
import android.content.Context;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.ProjectJobInfo;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.util.DimensUtils;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.model.ExtendData;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.video.engine.model.ScaleType;

import java.util.ArrayList;
import java.util.Collections;

public class CourseStudyLauncher {

    /**
     * Values stored as jump_from; CourseQAFragment switches on them to choose the question list's
     * target type and id.
     */
    public static final int GO_FROM_PUBLIC_COURSE = 1;
    public static final int GO_FROM_TRAIN = 2;
    public static final int GO_FROM_JOB = 3;
    public static final int GO_FROM_MY_STUDY = 4;

    private CourseStudyLauncher() {
    }

    public static void go(Context context, String projectId, String targetId, PlatformCourseInfo platformCourseInfo, int defaultShowTabIndex) {
        // Passes a null jump_from, which CourseQAFragment treats like the public-course source.
        commonGo(context, projectId, targetId, platformCourseInfo, defaultShowTabIndex, null);
    }

    public static void goToStudyContinue(Activity context, String projectId, String targetId, PlatformCourseInfo platformCourseInfo, int defaultShowTabIndex) {
        ExtendData exData = platformCourseInfo.getExData();
        // Same as go, but sets iscontinue to true in the extra data before launching.
        exData.put("iscontinue", true);
        commonGo(context, projectId, targetId, platformCourseInfo, defaultShowTabIndex, null);
    }

    public static void goFromPublicCourse(Context context, String projectId, String targetId, PlatformCourseInfo platformCourseInfo, int defaultShowTabIndex) {
        commonGo(context, projectId, targetId, platformCourseInfo, defaultShowTabIndex, GO_FROM_PUBLIC_COURSE);
    }

    public static void goFromTrain(Context context, String projectId, String targetId, PlatformCourseInfo platformCourseInfo, int defaultShowTabIndex, TrainInfo trainInfo) {
        platformCourseInfo.getExData().put("train_info", trainInfo);
        commonGo(context, projectId, targetId, platformCourseInfo, defaultShowTabIndex, GO_FROM_TRAIN);
    }

    public static void goFromTrainContinue(Context context, String projectId, String targetId, PlatformCourseInfo platformCourseInfo, int defaultShowTabIndex, TrainInfo trainInfo) {
        ExtendData exData = platformCourseInfo.getExData();
        exData.put("train_info", trainInfo);
        exData.put("iscontinue", true);
        commonGo(context, projectId, targetId, platformCourseInfo, defaultShowTabIndex, GO_FROM_TRAIN);
    }

    public static void goFromJob(Context context, String projectId, String targetId, PlatformCourseInfo platformCourseInfo, int defaultShowTabIndex, ProjectJobInfo jobInfo) {
        platformCourseInfo.getExData().put("job_info", jobInfo);
        commonGo(context, projectId, targetId, platformCourseInfo, defaultShowTabIndex, GO_FROM_JOB);
    }

    public static void goFromJobContinue(Context context, String projectId, String targetId, PlatformCourseInfo platformCourseInfo, int defaultShowTabIndex, ProjectJobInfo jobInfo) {
        ExtendData exData = platformCourseInfo.getExData();
        exData.put("job_info", jobInfo);
        exData.put("iscontinue", true);
        commonGo(context, projectId, targetId, platformCourseInfo, defaultShowTabIndex, GO_FROM_JOB);
    }

    public static void goFromMyStudy(Context context, String projectId, String targetId, PlatformCourseInfo platformCourseInfo, int defaultShowTabIndex, String channelType) {
        ExtendData exData = platformCourseInfo.getExData();
        // channel_type becomes the question tab's targetType; this path always sets iscontinue.
        exData.put("channel_type", channelType);
        exData.put("iscontinue", true);
        commonGo(context, projectId, targetId, platformCourseInfo, defaultShowTabIndex, GO_FROM_MY_STUDY);
    }

    /**
     * 进入课程学习
     */
    private static void commonGo(Context context, String projectId, String targetId, PlatformCourseInfo platformCourseInfo, int defaultShowTabIndex, Integer jumpfrom) {
        //进入课程学习统计
        UmengAnalyticsUtils.eventPublic(context);
        ExtendData exData = platformCourseInfo.getExData();
        // jump_from and target_id travel with the course info into the tabs, where
        // CourseQAFragment reads them.
        exData.put("jump_from", jumpfrom);
        exData.put("target_id", targetId);

        // 添加额外 tab
        ArrayList<StudyTabItem> tabList = new ArrayList<StudyTabItem>();
        // Tabs are added in the order info, content, questions.
        tabList.add(CourseInfoFragment.createTabItem(platformCourseInfo, targetId));
        //默认课程资源向导tab
        StudyTabItem courseTabItem = StudyContentFragment.buildTabItem(R.string.app_name, platformCourseInfo, Collections.EMPTY_LIST, true);
        // The content tab is built with app_name as its title and then given its own title
        // resource.
        courseTabItem.setTitleResId(R.string.ele_str_job_course_tab_title);
        tabList.add(courseTabItem);

        tabList.add(CourseQAFragment.createTabItem(platformCourseInfo));

        // 默认落在第位于顺序的Tab
        int sourceTabIndex = (defaultShowTabIndex > tabList.size()) ? tabList.size() : defaultShowTabIndex;

        // Header height is 9/16 of the window width: 1080 gives 1080 / 16 * 9 = 607.5, truncated
        // to 607.
        int collapsingToolBarHeight = (int) (DimensUtils.getWindowWidth(context) / 16d * 9d);

        CourseStudyConfiguration configuration = new CourseStudyConfiguration.Builder()
                .setDefaultTabIndex(sourceTabIndex)
                .setCollapsingToolbarHeight(collapsingToolBarHeight)
                        //设置播放器模式
                .setScaleTypePlayer(ScaleType.FitFill)
                        //设置预加载页码数
                .setOffscreenPageLimit(tabList.size())
                .setEnableReaderFitWidth(true)
                .build();

        // The study and record policies receive the same targetId that was stored in the extra
        // data.
        CourseStudyActivity.launch(context, platformCourseInfo, configuration, new EleCourseStudyPolicy(projectId, targetId, platformCourseInfo.getCourseId(), null), new EleUserRecordPolicy(targetId), tabList);
    }
}
