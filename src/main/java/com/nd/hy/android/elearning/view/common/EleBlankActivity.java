/*
 * Acts as a pass-through screen that opens course study. On creation it reads the course id, name
 * and logo from the launching intent and wraps them in a PlatformCourseInfo marked required. It
 * then navigates to course study for the platform's project id and finishes itself right away.
 */
package com.nd.hy.android.elearning.view.common;

import android.os.Bundle;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.navigation.Navigation;
import com.nd.hy.android.elearning.view.base.BaseEleActivity;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

/**
 * Description :  处理启动 course_study activity的activity
 */
public class EleBlankActivity extends BaseEleActivity {

    private PlatformCourseInfo courseInfo;
    /**
     * These "" defaults are replaced in initData. getStringExtra yields null for a missing key, so
     * a missing extra leaves the field null rather than "".
     */
    private String courseName = "";
    private String courseId = "";
    private String courseLogo = "";

    @Override protected int getLayoutId() {
        return R.layout.ele_blank_layout;
    }

    private void initData() {
        try {
            courseId = getIntent().getStringExtra("course_id");
            courseName = getIntent().getStringExtra("course_name");
            courseLogo = getIntent().getStringExtra("course_logo");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
        // The extras must be read before the course info is built, or the empty defaults would be
        // sent.
        initData();
        courseInfo = new PlatformCourseInfo();
        courseInfo.setTitle(courseName);
        courseInfo.setRequired(true);
        courseInfo.setCourseId(courseId);
        courseInfo.setImageUrl(courseLogo);
        Navigation.toCourseStudy(this, ElearningDataModule.PLATFORM.getProjectId(), courseInfo);
        // Finishing right after requesting navigation means this blank layout is never left open
        // behind the course-study screen.
        finish();
    }
}
