package com.nd.hy.android.elearning.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics events of the e-learning screens (an analytics SDK no registry
 * serves): each event is written to the log with its label.
 */
public class UmengAnalyticsUtils {

    private static final String TAG = "EleAnalytics";

    public static void eventExamScore(Context context) {
        onEvent(context, "eventExamScore", null);
    }

    public static void eventExamScoreClose(Context context) {
        onEvent(context, "eventExamScoreClose", null);
    }

    public static void eventExamScoreReExam(Context context) {
        onEvent(context, "eventExamScoreReExam", null);
    }

    public static void eventHomeStudySearch(Context context) {
        onEvent(context, "eventHomeStudySearch", null);
    }

    public static void eventJob(Context context) {
        onEvent(context, "eventJob", null);
    }

    public static void eventJobApplyCancle(Context context) {
        onEvent(context, "eventJobApplyCancle", null);
    }

    public static void eventJobApplySure(Context context) {
        onEvent(context, "eventJobApplySure", null);
    }

    public static void eventMyCourse(Context context, String label) {
        onEvent(context, "eventMyCourse", label);
    }

    public static void eventMyStudy(Context context) {
        onEvent(context, "eventMyStudy", null);
    }

    public static void eventMyStudyFunc(Context context, String label) {
        onEvent(context, "eventMyStudyFunc", label);
    }

    public static void eventMyStudyList(Context context) {
        onEvent(context, "eventMyStudyList", null);
    }

    public static void eventMyStudyTab(Context context, String label) {
        onEvent(context, "eventMyStudyTab", label);
    }

    public static void eventPublic(Context context) {
        onEvent(context, "eventPublic", null);
    }

    public static void eventPublicApply(Context context) {
        onEvent(context, "eventPublicApply", null);
    }

    public static void eventPublicFliter(Context context) {
        onEvent(context, "eventPublicFliter", null);
    }

    public static void eventPublicList(Context context) {
        onEvent(context, "eventPublicList", null);
    }

    public static void eventPublicRecordContinue(Context context) {
        onEvent(context, "eventPublicRecordContinue", null);
    }

    public static void eventPublicShare(Context context) {
        onEvent(context, "eventPublicShare", null);
    }

    public static void eventPublicShareByFriendCircles(Context context) {
        onEvent(context, "eventPublicShareByFriendCircles", null);
    }

    public static void eventPublicShareByFriends(Context context) {
        onEvent(context, "eventPublicShareByFriends", null);
    }

    public static void eventPublicShareCancle(Context context) {
        onEvent(context, "eventPublicShareCancle", null);
    }

    public static void eventPublicsort(Context context) {
        onEvent(context, "eventPublicsort", null);
    }

    public static void eventRecommenCourse(Context context) {
        onEvent(context, "eventRecommenCourse", null);
    }

    public static void eventRecommend(Context context) {
        onEvent(context, "eventRecommend", null);
    }

    public static void eventRecommendBanner(Context context) {
        onEvent(context, "eventRecommendBanner", null);
    }

    public static void eventRecommendTab(Context context, String label) {
        onEvent(context, "eventRecommendTab", label);
    }

    public static void eventRecommendTag(Context context, String label) {
        onEvent(context, "eventRecommendTag", label);
    }

    public static void eventSearchCancle(Context context) {
        onEvent(context, "eventSearchCancle", null);
    }

    public static void eventTrain(Context context) {
        onEvent(context, "eventTrain", null);
    }

    public static void eventTrainApply(Context context) {
        onEvent(context, "eventTrainApply", null);
    }

    public static void eventTrainFliter(Context context) {
        onEvent(context, "eventTrainFliter", null);
    }

    public static void eventTrainList(Context context) {
        onEvent(context, "eventTrainList", null);
    }

    public static void eventTrainMore(Context context) {
        onEvent(context, "eventTrainMore", null);
    }

    public static void eventTrainMoreFuncSelect(Context context) {
        onEvent(context, "eventTrainMoreFuncSelect", null);
    }

    public static void eventTrainMoreFuncShare(Context context) {
        onEvent(context, "eventTrainMoreFuncShare", null);
    }

    public static void eventTrainRecordContinue(Context context) {
        onEvent(context, "eventTrainRecordContinue", null);
    }

    public static void eventTrainRecordSelect(Context context) {
        onEvent(context, "eventTrainRecordSelect", null);
    }

    public static void eventTrainRecordStart(Context context) {
        onEvent(context, "eventTrainRecordStart", null);
    }

    public static void eventTrainShareByFriendCircles(Context context) {
        onEvent(context, "eventTrainShareByFriendCircles", null);
    }

    public static void eventTrainShareByFriends(Context context) {
        onEvent(context, "eventTrainShareByFriends", null);
    }

    public static void eventTrainSort(Context context) {
        onEvent(context, "eventTrainSort", null);
    }

    private static void onEvent(Context context, String event, String label) {
        Log.i(TAG, label == null ? event : event + ": " + label);
    }
}
