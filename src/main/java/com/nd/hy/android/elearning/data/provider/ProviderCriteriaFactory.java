/*
 * Builds ProviderCriteria equality filters. Each one starts from user_id, so every local copy is
 * per user, and adds the columns that tell one copy of a model apart from another. The service
 * that saves and the loader that reads must build the same criteria from the same values, or the
 * loader never sees the save.
 */
package com.nd.hy.android.elearning.data.provider;

import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

/**
 * The criteria that pick a user's local copy of each kind of data; the services save a
 * response under the criteria its loader reads.
 */
public class ProviderCriteriaFactory {

    public static ProviderCriteria createUserCriteria(String userId) {
        return new ProviderCriteria().addEq("user_id", userId);
    }

    public static ProviderCriteria createStudyMineSearchCriteria(int group, String userId) {
        return createUserCriteria(userId).addEq("group_type", group);
    }

    public static ProviderCriteria createCourseCriteria(String userId, String courseId) {
        return createUserCriteria(userId).addEq("course_id", courseId);
    }

    public static ProviderCriteria createRatingCriteria(String userId, String targetId, String channel, int page) {
        // Every argument is a key, so each target, channel and page combination names its own
        // copy.
        return createUserCriteria(userId).addEq("target_id", targetId).addEq("channel", channel).addEq("page", page);
    }

    public static ProviderCriteria createUserLoginLogCriteria(String userId, String targetId, String date) {
        return createUserCriteria(userId).addEq("target_id", targetId).addEq("report_date", date);
    }

    public static ProviderCriteria createQAListCriteria(String userId, int type, String targetId, String targetType,
                                                        String courseId, boolean isUserQA) {
        // These column names are camelCase, unlike the snake_case used elsewhere. isUserQA is
        // mapped to an int, so true gives isUserQA = 1 and false gives 0.
        return createUserCriteria(userId).addEq("quizType", type).addEq("targetId", targetId)
                .addEq("targetType", targetType).addEq("courseId", courseId).addEq("isUserQA", isUserQA ? 1 : 0);
    }

    public static ProviderCriteria createQAReplyCriteria(String userId, int questionId) {
        return createUserCriteria(userId).addEq("question_id", questionId);
    }

    public static ProviderCriteria createTrainCriteria(String userId, String trainId) {
        return createUserCriteria(userId).addEq("train_id", trainId);
    }

    public static ProviderCriteria createJobCriteria(String userId, String jobId) {
        return createUserCriteria(userId).addEq("job_id", jobId);
    }

    public static ProviderCriteria createTrainExamRankCriteria(String userId, String trainId, String examId, String rankType) {
        // Built on createTrainCriteria, so the filter is user_id, train_id, exam_id and rank_type.
        return createTrainCriteria(userId, trainId).addEq("exam_id", examId).addEq("rank_type", rankType);
    }
}
