/*
 * Holds string constants that give fixed key names, kept in one class so that every reference uses
 * the same spelling. The values mix styles: snake_case such as "item_id", camelCase such as
 * "parentId", and a few capitalised ones, so each value must be used exactly as written and can't
 * be derived from its constant's name.
 */
package com.nd.hy.android.elearning.data.base;

/**
 * Has only static final String fields. Because they are compile-time constants, Java copies their
 * values into each class that reads them, so a changed value reaches those classes only after they
 * are recompiled.
 */
public class DbColumn {

    public static final String ID = "_id";

    public static final String TYPE = "type";

    public static final String PARENT_ID = "parentId";

    public static final String CATALOG_ID = "catalogId";

    public static final String LOGO_URL = "logo_url";

    public static final String CURRENT_USER_ID = "currentUserId";

    public static final String TITLE = "title";

    /**
     * 课程/工作项目ID
     */
    public static final String ITEM_ID = "item_id";

    public static final String TOTAL_HOUR = "total_hour";

    public static final String COURSE_COUNT = "course_count";

    public static final String USER_COUNT = "user_count";

    public static final String EXAM_COUNT = "exam_count";

    public static final String USER_HOUR = "user_hour";

    /**
     * 置顶标志
     */
    public static final String IS_TOP = "is_top";

    /**
     * 培训ID
     */
    public static final String TRAIN_ID = "train_id";

    public static final String RATING_TARGET_ID = "rating_target_id";

    public static final String RATING_CHANNEL = "rating_channel";

    public static final String RATING_SCENE = "rating_scene";

    /**
     * The value is "Resources", plural and capitalised, not the lowercase form of the constant's
     * name.
     */
    public static final String RESOURCE = "Resources";

    public static final String COURSE_ID = "courseId";

    public static final String KEYWORD = "keyword";

    public static final String DESCRIPTION = "description";

    public static final String JOB_ID = "job_id";

    public static final String TRAIN_END_TIME = "trainEndTime";
    public static final String ISSIGN_ID = "isSign";
    public static final String REPORT_DATE = "reportDate";
    public static final String USER_ID = "user_id";
    public static final String STATUS = "status";
    public static final String STUDY_MINE_GROUP = "eleGroup";

    public static final String RANK_TYPE = "rankType";
    public static final String EXAM_ID = "examId";
    public static final String QUIZ_TYPE = "quizType";

    public static final String CHILD_CATALOG = "childCatalog";
    public static final String LAST_LEARN_COURSE = "lastLearnCourse";


    public static final String REPLY_ID = "replyId";
    /**
     * Starts with a capital Q, unlike the other camelCase values beside it, such as "replyId" and
     * "targetExamId".
     */
    public static final String QUIZ_ID = "QuizId";
    public static final String TARGET_EXAM_ID = "targetExamId";
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_TYPE = "targetType";
    public static final String AREA_NAME = "areaName";
    public static final String AREA_ID = "areaId";
    public static final String UNIT_ID = "unitId";
    public static final String CODE = "code";


}
