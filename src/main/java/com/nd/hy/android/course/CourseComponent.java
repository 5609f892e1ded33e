/*
 * Plugs the course feature into the app factory. onInit sets up the study module with the platform
 * address. The first page request also sets up downloads, and onDestroy tears them down. Page
 * names are routed to the study screen or the download list, and anything else goes to the base
 * class. mDownloadsReady makes setup and teardown happen once per cycle, so a page opened after
 * onDestroy sets up downloads again.
 */
package com.nd.hy.android.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hy.android.course.download.CourseDownloadActivity;
import com.nd.hy.android.course.study.CourseClientConfig;
import com.nd.hy.android.course.study.CoursePolicy;
import com.nd.hy.android.course.study.CourseUserRecordPolicy;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.CourseStudyModule;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;

/**
 * 课程组件 (elearning-course): sets up the course pages and their downloads against the platform
 * (its property "platform_url"), and opens a course's study page ("ecourse?courseId=") and the
 * download list ("alldownloadlist").
 */
public class CourseComponent extends ComponentBase {

    /**
     * Used by onInit when the component has no "platform_url" property.
     */
    static final String DEFAULT_PLATFORM_URL = "http://platform.prod.example";
    /**
     * True between the first goPage and onDestroy. It keeps initMore from running twice and lets
     * onDestroy skip teardown when nothing was set up.
     */
    private boolean mDownloadsReady;

    @Override
    public void onInit() {
        CourseStudyModule.initBase(getContext(), new CourseClientConfig(getProperty("platform_url", DEFAULT_PLATFORM_URL)));
    }

    /** The downloads end with the component: their service is let go, their states forgotten. */
    @Override
    public void onDestroy() {
        if (mDownloadsReady) {
            // Cleared before the teardown calls, so a later goPage runs initMore again.
            mDownloadsReady = false;
            DownloadManager.getInstance().finish();
            ResourceStatusProvider.INSTANCE.clearAll();
        }
    }

    /** Downloads (their service and handlers) start with the first course page opened. */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Runs before routing, so the download list and course pages below always find downloads
        // set up.
        if (!mDownloadsReady) {
            mDownloadsReady = true;
            CourseStudyModule.initMore(getContext());
        }
        if ("ecourse".equals(pageUri.getPageName())) {
            // A missing courseId parameter arrives as null here and takes the empty-id toast in
            // openCourse.
            openCourse(context, pageUri.getParam().get("courseId"));
        } else if ("alldownloadlist".equals(pageUri.getPageName())) {
            CourseDownloadActivity.start(context);
        } else {
            super.goPage(context, pageUri);
        }
    }

    private void openCourse(Context context, String courseId) {
        // TextUtils.isEmpty covers both null and "".
        if (TextUtils.isEmpty(courseId)) {
            Toast.makeText(context, R.string.plt_course_id_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the id is filled in. The study page is handed the CoursePolicy below to load the
        // rest.
        PlatformCourseInfo courseInfo = new PlatformCourseInfo();
        courseInfo.setCourseId(courseId);
        ArrayList<StudyTabItem> tabs = new ArrayList<>();
        // The single catalog tab starts with an empty catalog list.
        tabs.add(StudyContentFragment.buildTabItem(R.string.plt_tab_catalog, courseInfo, new ArrayList<PlatformCatalog>(), true));
        CourseStudyConfiguration configuration = new CourseStudyConfiguration.Builder()
                .setIntentFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK)
                .build();
        CourseStudyActivity.launch(context, courseInfo, configuration, new CoursePolicy(courseId),
                new CourseUserRecordPolicy(), tabs);
    }
}
