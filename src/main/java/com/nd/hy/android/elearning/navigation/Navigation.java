/*
 * Starts the module's screens from an Activity. Course study goes through CourseStudyLauncher,
 * while the train, job and keyword search screens are opened by explicit Intents that carry ids
 * and names as extras.
 */
package com.nd.hy.android.elearning.navigation;

import android.app.Activity;
import android.content.Intent;

import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.elearning.view.job.EleJobIntroActivity;
import com.nd.hy.android.elearning.view.search.view.KeywordSearchActivity;
import com.nd.hy.android.elearning.view.train.EleTrainIntroActivity;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

public class Navigation {

    public static void toCourseStudy(Activity activity, String courseId, PlatformCourseInfo platformCourseInfo) {
        CourseStudyLauncher.goFromPublicCourse(activity, courseId, "2", platformCourseInfo
                , 1);
    }

    public static void toTrainIntro(Activity activity, String trainId, String trainName) {
        Intent intent = new Intent(activity, EleTrainIntroActivity.class);
        intent.putExtra("train_id", trainId);
        intent.putExtra("train_name", trainName);
        activity.startActivity(intent);
    }

    public static void toJobIntro(Activity activity, String jobId, String jobName) {
        Intent intent = new Intent(activity, EleJobIntroActivity.class);
        // jobId must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException before any activity starts; the extra is stored as an Integer, not
        // a String.
        intent.putExtra("job_id", Integer.valueOf(jobId));
        intent.putExtra("job_name", jobName);
        activity.startActivity(intent);
    }

    public static void toKeywordSearch(Activity activity, String userCode, String projectId, int keywordType) {
        Intent intent = new Intent(activity, KeywordSearchActivity.class);
        // The userCode argument is stored under the user_id key.
        intent.putExtra("user_id",userCode);
        intent.putExtra("project_id", projectId);
        intent.putExtra("search_type",keywordType);
        activity.startActivity(intent);
    }
}
