/*
 * Declares the e-learning client's REST calls as a Retrofit 1 interface. On each method, the
 * annotation gives the HTTP verb and a relative URL; @Path arguments fill the braced segments,
 * @Query and @QueryMap arguments become query parameters, and @Body arguments are converted into
 * the request body. Every method returns an RxJava Observable, so no request is sent until
 * something subscribes, and the converted result or the failure goes to that subscriber. The
 * string constants at the top are the placeholder and parameter names the annotations refer to.
 * Most URLs carry the project id, either as /v1/{project_id}/... or as
 * /v1/projects/{project_id}/....
 */
package com.nd.hy.android.elearning.data.client;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.hy.android.elearning.data.model.CourseSearchCondition;
import com.nd.hy.android.elearning.data.model.CourseSearchList;
import com.nd.hy.android.elearning.data.model.EleCoursePickSaveModel;
import com.nd.hy.android.elearning.data.model.EleGlobalSearchVo;
import com.nd.hy.android.elearning.data.model.EleImImageResource;
import com.nd.hy.android.elearning.data.model.ElePublicCourseEnrollResult;
import com.nd.hy.android.elearning.data.model.ElePublicCourseInfo;
import com.nd.hy.android.elearning.data.model.EleRecommends;
import com.nd.hy.android.elearning.data.model.EleRecommendsBanner;
import com.nd.hy.android.elearning.data.model.EleStudyMine;
import com.nd.hy.android.elearning.data.model.EleStudyMineAll;
import com.nd.hy.android.elearning.data.model.EleTrainLearners;
import com.nd.hy.android.elearning.data.model.JobSearchList;
import com.nd.hy.android.elearning.data.model.ProjectCourseInfo;
import com.nd.hy.android.elearning.data.model.ProjectIndex;
import com.nd.hy.android.elearning.data.model.ProjectJobInfo;
import com.nd.hy.android.elearning.data.model.ProjectJobMine;
import com.nd.hy.android.elearning.data.model.ProjectJobs;
import com.nd.hy.android.elearning.data.model.ProjectStudyTypes;
import com.nd.hy.android.elearning.data.model.Recommend;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.data.model.TrainSearchCondition;
import com.nd.hy.android.elearning.data.model.TrainSearchList;
import com.nd.hy.android.elearning.data.model.UcOrganizations;
import com.nd.hy.android.elearning.data.model.exam.EleExamCheckInfo;
import com.nd.hy.android.elearning.data.model.exam.EleExamAnswer;
import com.nd.hy.android.elearning.data.model.exam.EleExamInfo;
import com.nd.hy.android.elearning.data.model.exam.EleExamPrePaperInfo;
import com.nd.hy.android.elearning.data.model.exam.EleExamQuestion;
import com.nd.hy.android.elearning.data.model.exam.EleExamScoreInfo;
import com.nd.hy.android.elearning.data.model.exam.EleServerTime;
import com.nd.hy.android.elearning.data.model.exam.EleExamRank;
import com.nd.hy.android.elearning.data.model.exam.EleExamTodayInfo;
import com.nd.hy.android.elearning.data.model.imShare.EleProjectDomain;
import com.nd.hy.android.elearning.data.model.rank.EleStudyLearnRank;
import com.nd.hy.android.elearning.data.model.rank.EleTrainRankCollection;
import com.nd.hy.android.elearning.data.model.rate.EleTrainingRatingAddRatingRecord;
import com.nd.hy.android.elearning.data.model.rate.EleTrainingRatingListFromCloud;
import com.nd.hy.android.elearning.data.model.AreaInfoVersionResult;
import com.nd.hy.android.elearning.data.model.course.Catalog;
import com.nd.hy.android.elearning.data.model.EleFloatIconInfo;
import com.nd.hy.android.elearning.data.model.ProgressResult;
import com.nd.hy.android.elearning.data.model.enroll.EnrollSavemodel;
import com.nd.hy.android.elearning.data.model.enroll.RegFieldsResult;
import com.nd.hy.android.elearning.data.model.enroll.SaveuserenrollinfoResult;
import com.nd.hy.android.elearning.data.model.qa.EleQAListFromCloud;
import com.nd.hy.android.elearning.data.model.qa.EleQAReplyCollection;

import java.util.List;
import java.util.List;
import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * Retrofit builds the implementation at run time from these annotations when a RestAdapter creates
 * the interface, and the relative paths here are joined to that adapter's base URL. Adding a
 * method therefore means adding only an annotated signature whose placeholders and parameters
 * match.
 */
public interface ClientApi {

    String LIMIT = "limit";

    /**
     * Pairs with LIMIT in the four evaluation lists. Those take Integer values, so a null offset
     * is dropped from the URL rather than sent.
     */
    String OFFSET = "offset";

    String CATALOG = "catalog";

    String TITLE = "title";

    String DIFFICULTY = "difficulty";

    String JOB = "job";

    /**
     * Holds the same text as the "$orderby" literal written in the search annotations. Changing
     * this constant alone leaves those annotations as they are, because they don't reference it.
     */
    String $ORDERBY = "$orderby";

    /**
     * Matches the "$offset" literal used by the searches, ranks, learners and exam result calls,
     * which likewise don't reference this constant.
     */
    String $OFFSET = "$offset";

    String $LIMIT = "$limit";

    /**
     * Query key for the optional self user id of the evaluation lists. A null value leaves user_id
     * out of the URL, so the same call serves with or without a user filter.
     */
    String USER_ID = "user_id";

    String JOB_ID = "job_id";

    String TRAIN_ID = "train_id";

    /**
     * Fills {exam_id}. getExamInfo and the train exam calls pass it as a String, while startExam,
     * getExamQuestions, saveExamAnswers and finishExam pass an int; both end up as the same path
     * text.
     */
    String EXAM_ID = "exam_id";

    String COURSE_ID = "course_id";

    /**
     * {single_courses_id}, plural, appears only in getPublicCourseInfo. The evaluation and enroll
     * calls use {single_course_id}, so each URL must be paired with its own constant.
     */
    String SINGLE_COURSES_ID = "single_courses_id";

    String SINGLE_COURSE_ID = "single_course_id";

    /**
     * Fills {project_id} in every URL that has one; the project id is always passed as a String.
     */
    String PROJECT_ID = "project_id";

    /**
     * A query key, not a path name: getImImageResource sends the image address as the image_url
     * parameter.
     */
    String IMAGE_URL = "image_url";

    String UC_ORG_ID = "uc_org_id";

    /**
     * A query key used by getStudyLearnRank, getTrainRankCollection and getTrainExamRank. Their
     * type argument is passed through as rank_type with no checking here.
     */
    String RANK_TYPE = "rank_type";

    /**
     * 获得UC组织信息
     */
    @GET("/v1/project/uc_organizations/{uc_org_id}")
    Observable<UcOrganizations> getUcOrganizations(@Path(UC_ORG_ID) String id);

    /**
     * 高级搜索
     */
    @GET("/v1/{project_id}/courses/search")
    Observable<CourseSearchList> getCourseSearchList(
            @Path(PROJECT_ID) String projectId,
            @Query("$offset") Integer offset,
            @Query("$limit") Integer limit,
            @Query("$orderby") String orderby,
            @QueryMap Map<String, String> conditionMap
    );

    /**
     * 高级搜索(批量查询)
     */
    @GET("/v1/{project_id}/courses/search")
    Observable<CourseSearchList> getCourseSearchListByCids(
            @Path(PROJECT_ID) String projectId,
            @Query("$offset") Integer offset,
            @Query("$limit") Integer limit,
            @Query("$orderby") String orderby,
            @Query("cids") String cids
    );

    /**
     * 获取课程搜索条件
     */
    @GET("/v1/{project_id}/courses/searchcondition")
    Observable<CourseSearchCondition> getCourseSearchCondition(@Path(PROJECT_ID) String projectId);

    /**
     * 培训高级搜索
     */
    @GET("/v1/{project_id}/trains/search")
    Observable<TrainSearchList> getTrainSearchList(
            @Path(PROJECT_ID) String projectId,
            @Query("$offset") Integer offset,
            @Query("$limit") Integer limit,
            @Query("$orderby") String orderby,
            @QueryMap Map<String, String> conditionMap
    );

    /**
     * 培训高级搜索
     */
    @GET("/v1/{project_id}/trains/search")
    Observable<TrainSearchList> getTrainSearchListByCids(
            @Path(PROJECT_ID) String projectId,
            @Query("$offset") Integer offset,
            @Query("$limit") Integer limit,
            @Query("$orderby") String orderby,
            @Query("cids") String cids
    );

    /**
     * 获取培训条件查询
     */
    @GET("/v1/{project_id}/trains/searchcondition")
    Observable<TrainSearchCondition> getTrainSearchCondition(@Path(PROJECT_ID) String projectId);

    /**
     * Follows the same scheme as the course and train searches: offset, limit and orderby come
     * first, then each conditionMap entry is added as its own query parameter, and null values are
     * left out. For example, offset 0, limit 20, orderby null and a map holding job=5 give
     * /v1/p1/jobs/search?$offset=0&$limit=20&job=5.
     */
    @GET("/v1/{project_id}/jobs/search")
    Observable<JobSearchList> getJobSearchList(
            @Path(PROJECT_ID) String projectId,
            @Query("$offset") Integer offset,
            @Query("$limit") Integer limit,
            @Query("$orderby") String orderby,
            @QueryMap Map<String, String> conditionMap
    );

    @POST("/v1/im_material/images")
    Observable<EleImImageResource> getImImageResource(@Query(IMAGE_URL) String url);

    /**
     * 获取首页
     */
    @GET("/v1/{project_id}/index")
    Observable<ProjectIndex> getProjectIndex(@Path(PROJECT_ID) String projectId);

    /**
     * Uses the /v1/projects/{project_id} prefix rather than /v1/{project_id}. Both ids are String
     * path values, so a null for either one fails the request instead of being skipped.
     */
    @GET("/v1/projects/{project_id}/trains/{train_id}/exam/today")
    Observable<EleExamTodayInfo> getExamTodayInfo(@Path(PROJECT_ID) String projectId, @Path(TRAIN_ID) String trainId);

    /**
     * offset and limit are primitive ints here, so they are always sent, including 0. The Integer
     * paging parameters of the search calls can be null and are then dropped from the URL.
     */
    @GET("/v1/projects/{project_id}/trains/{train_id}/learners")
    Observable<EleTrainLearners> getTrainLearners(@Path(PROJECT_ID) String projectId, @Path(TRAIN_ID) String trainId,
                                                  @Query("$offset") int offset, @Query("$limit") int limit);

    /**
     * 获取课程
     */
    @GET("/v1/{project_id}/courses/{course_id}")
    Observable<ProjectCourseInfo> getProjectCourse(@Path(PROJECT_ID) String projectId,
                                                   @Path(COURSE_ID) String courseId);

    /**
     * 获取职位
     */
    @GET("/v1/{project_id}/jobs")
    Observable<ProjectJobs> getProjectJobs(@Path(PROJECT_ID) String projectId);

    /**
     * 获取职位下的课程和培训
     */
    @GET("/v1/{project_id}/jobs/{job_id}")
    Observable<ProjectJobInfo> getProjectJob(@Path(PROJECT_ID) String projectId, @Path(JOB_ID) String id);

    /**
     * 获取所有课程类型
     */
    @GET("/v1/{project_id}/types")
    Observable<ProjectStudyTypes> getProjectStudyTypes(@Path(PROJECT_ID) String projectId);

    /**
     * 获取推荐列表（学习头条）
     */
    @GET("/v1/{project_id}/recommend")
    Observable<Recommend> getRecommend(@Path(PROJECT_ID) String projectId);

    /**
     * Differs from getRecommend only by the trailing s in the path and the EleRecommends result
     * type. The two are separate endpoints, and swapping them would make the converter parse the
     * wrong shape.
     */
    @GET("/v1/{project_id}/recommends")
    Observable<EleRecommends> getRecommends(@Path(PROJECT_ID) String projectId);

    /**
     * 获取推荐列表（banner）
     */
    @GET("/v1/{project_id}/banners")
    Observable<EleRecommendsBanner> getRecommendsBanner(@Path(PROJECT_ID) String projectId);

    /**
     * 领取工作项目
     */
    @PUT("/v1/{project_id}/jobs/{job_id}/mine")
    Observable<ProjectJobMine> putProjectJobMine(@Path(PROJECT_ID) String projectId, @Path(JOB_ID) String id);

    /**
     * 培训详情
     */
    @GET("/v1/{project_id}/trains/{train_id}")
    Observable<TrainInfo> getTrainInfoAndCourses(@Path(PROJECT_ID) String projectId, @Path(TRAIN_ID) String trainId);

    /**
     * 公共课详情
     */
    @GET("/v1/{project_id}/single_courses/{single_courses_id}")
    Observable<ElePublicCourseInfo> getPublicCourseInfo(
            @Path(PROJECT_ID) String projectId,
            @Path(SINGLE_COURSES_ID) String singleCoursesId);

    /**
     * 搜索专属学习待完成单品课和工作项目和培训
     */
    @GET("/v1/{project_id}/learning/search")
    Observable<EleStudyMine> getStudyMineSearch(
            @Path(PROJECT_ID) String projectId,
            @NonNull @Query("group") Integer group,
            @Query("page_size") Integer pageSize,
            @Nullable @Query("last_single_course_id") Integer lastSingleCourseId,
            @Nullable @Query("last_job_id") Integer lastJobId,
            @Nullable @Query("last_train_id") Integer lastTrainId
    );

    @GET("/v1/{project_id}/learning")
    Observable<EleStudyMineAll> getStudyMine(
            @Path(PROJECT_ID) String projectId,
            @Query("page_size") Integer pageSize);

    /**
     * The title value is URL-encoded by Retrofit, so spaces and non-ASCII text are escaped, and a
     * null title or orderby is left out of the query. Paging works as in the other searches, with
     * Integer offset and limit.
     */
    @GET("/v1/{project_id}/global/search")
    Observable<EleGlobalSearchVo> globalSearch(
            @Path(PROJECT_ID) String projectId,
            @Query("$offset") Integer offset,
            @Query("$limit") Integer limit,
            @Query("$orderby") String orderby,
            @Query("title") String title
    );

    /**
     * Project-wide rank board under the /v1/projects prefix. It takes int offset and limit, so
     * both are always present in the URL.
     */
    @GET("/v1/projects/{project_id}/ranks")
    Observable<EleStudyLearnRank> getStudyLearnRank(
            @Path(PROJECT_ID) String projectId,
            @Query(RANK_TYPE) String type,
            @Query("$offset") int offset,
            @Query("$limit") int limit
    );

    /**
     * The same rank query as getStudyLearnRank, narrowed to one train by the extra {train_id}
     * segment; type is passed through as rank_type.
     */
    @GET("/v1/projects/{project_id}/trains/{train_id}/ranks")
    Observable<EleTrainRankCollection> getTrainRankCollection(
            @Path(PROJECT_ID) String projectId,
            @Path(TRAIN_ID) String trainId,
            @Query(RANK_TYPE) String type,
            @Query("$offset") int offset,
            @Query("$limit") int limit
    );

    /**
     * All three ids are String path values, each required because a path can't skip a segment.
     * offset and limit are ints and always sent.
     */
    @GET("/v1/projects/{project_id}/trains/{train_id}/exams/{exam_id}/user_result")
    Observable<EleExamCheckInfo> getExamCheckResult(@Path(PROJECT_ID) String projectId,
                                                    @Path(TRAIN_ID) String trainId,
                                                    @Path(EXAM_ID) String examId,
                                                    @Query("$offset") int offset,
                                                    @Query("$limit") int limit);

    /**
     * Shares the exam path of getExamCheckResult and adds rank_type, so the same ids and paging
     * reach the exam's rank list instead of the user's result.
     */
    @GET("/v1/projects/{project_id}/trains/{train_id}/exams/{exam_id}/ranks")
    Observable<EleExamRank> getTrainExamRank(@Path(PROJECT_ID) String projectId,
                                             @Path(TRAIN_ID) String trainId,
                                             @Path(EXAM_ID) String examId,
                                             @Query(RANK_TYPE) String type,
                                             @Query("$offset") int offset,
                                             @Query("$limit") int limit);

    /**
     * One exam's settings (the exam activity page loads them).
     */
    @GET("/v1/projects/{project_id}/exams/{exam_id}")
    Observable<EleExamInfo> getExamInfo(@Path(PROJECT_ID) String projectId, @Path(EXAM_ID) String examId);

    /**
     * Starts (or goes on with) an exam: the server hands out its paper.
     */
    @POST("/v1/projects/{project_id}/exams/{exam_id}/start")
    Observable<EleExamPrePaperInfo> startExam(@Path(PROJECT_ID) String projectId, @Path(EXAM_ID) int examId,
                                              @Body Map<String, Object> body);

    /**
     * Questions of an exam by id (comma-separated).
     */
    @GET("/v1/projects/{project_id}/exams/{exam_id}/questions")
    Observable<List<EleExamQuestion>> getExamQuestions(@Path(PROJECT_ID) String projectId, @Path(EXAM_ID) int examId,
                                                       @Query("qids") String qids);

    /**
     * Sends a paper's answers.
     */
    @POST("/v1/projects/{project_id}/exams/{exam_id}/answers")
    Observable<Response> saveExamAnswers(@Path(PROJECT_ID) String projectId, @Path(EXAM_ID) int examId,
                                         @Body List<EleExamAnswer> answers);

    /**
     * Ends an exam; the server answers its score.
     */
    @POST("/v1/projects/{project_id}/exams/{exam_id}/finish")
    Observable<EleExamScoreInfo> finishExam(@Path(PROJECT_ID) String projectId, @Path(EXAM_ID) int examId,
                                            @Body Map<String, Object> body);

    /**
     * A bare GET with no path, query or body parameters and no project id in its URL.
     */
    @GET("/v1/server_time")
    Observable<EleServerTime> getServerTime();

    /**
     * The exams of a train.
     */
    @GET("/v1/projects/{project_id}/trains/{train_id}/exams")
    Observable<List<EleExamInfo>> getTrainExams(@Path(PROJECT_ID) String projectId, @Path(TRAIN_ID) String trainId);

    /**
     * A train's rank board of last week.
     */
    @GET("/v1/projects/{project_id}/trains/{train_id}/ranks/last_week")
    Observable<EleTrainRankCollection> getTrainRankBoardLastWeek(@Path(PROJECT_ID) String projectId,
                                                                 @Path(TRAIN_ID) String trainId);

    /**
     * The fields a train's enrolment form asks for.
     */
    @GET("/v1/{project_id}/trains/{train_id}/reg_fields")
    Observable<RegFieldsResult> getRegFields(@Path(PROJECT_ID) String projectId, @Path(TRAIN_ID) int trainId);

    /**
     * Enrols the user in a train with the form's values.
     */
    @POST("/v1/{project_id}/trains/{train_id}/enrollments")
    Observable<SaveuserenrollinfoResult> saveUserEnrollinfo(@Path(PROJECT_ID) String projectId, @Path(TRAIN_ID) int trainId,
                                                            @Body EnrollSavemodel enrollSavemodel);

    /**
     * Reports that the user opened a train today.
     */
    @POST("/v1/{project_id}/user_login_logs")
    Observable<ProgressResult> addUserLoginLog(@Path(PROJECT_ID) String projectId, @Body Map<String, String> log);

    /**
     * A page of the questions of a course (or a train/job target) of one kind: mine, all or FAQ.
     */
    @GET("/v1/{project_id}/questions")
    Observable<EleQAListFromCloud> fetchCourseQAList(@Path(PROJECT_ID) String projectId,
                                                     @Query("target_id") String targetId,
                                                     @Query("course_id") int courseId,
                                                     @Query("type") int type,
                                                     @Query("$offset") int offset,
                                                     @Query("$limit") int limit,
                                                     @Query("target_type") String targetType);

    /**
     * Returns the raw retrofit Response, so its body isn't converted into a model and the
     * subscriber reads the status or body itself. The map is converted as the request body.
     */
    @POST("/v1/{project_id}/questions")
    Observable<Response> postQuestion(@Path(PROJECT_ID) String projectId, @Body Map<String, Object> question);

    /**
     * A page of a question's replies.
     */
    @GET("/v1/{project_id}/questions/{question_id}/replies")
    Observable<EleQAReplyCollection> fetchReplyCollection(@Path(PROJECT_ID) String projectId,
                                                          @Path("question_id") int questionId,
                                                          @Query("$offset") int offset,
                                                          @Query("$limit") int limit);

    /**
     * The question_id placeholder is named by a literal rather than a constant, and its value is
     * an int. The reply map is converted as the body, as in postQuestion.
     */
    @POST("/v1/{project_id}/questions/{question_id}/replies")
    Observable<Response> postReply(@Path(PROJECT_ID) String projectId, @Path("question_id") int questionId,
                                   @Body Map<String, Object> reply);

    /**
     * Deletes a question or a reply; kind is "questions" or "replies".
     */
    @PUT("/v1/{project_id}/{kind}/{id}")
    Observable<Response> reviseQAItem(@Path(PROJECT_ID) String projectId, @Path("kind") String kind, @Path("id") int id,
                                      @Body Map<String, Object> item);

    /**
     * kind becomes a path segment, so one method can reach /v1/p1/questions/7 or /v1/p1/replies/7
     * depending on the string passed. Any other value still builds a URL; nothing here restricts
     * it.
     */
    @DELETE("/v1/{project_id}/{kind}/{id}")
    Observable<Response> deleteQAItem(@Path(PROJECT_ID) String projectId, @Path("kind") String kind, @Path("id") int id);

    /**
     * 添加课程评价
     */
    @POST("/v1/{project_id}/courses/{course_id}/evaluations")
    Observable<String> addCourseRating(@Path(PROJECT_ID) String projectId, @Path(COURSE_ID) String courseId,
                                       @Body EleTrainingRatingAddRatingRecord data);

    /**
     * 添加培训评价
     */
    @POST("/v1/{project_id}/trains/{train_id}/evaluations")
    Observable<String> addTrainingRating(@Path(PROJECT_ID) String projectId, @Path(TRAIN_ID) String trainId,
                                         @Body EleTrainingRatingAddRatingRecord data);

    /**
     * 添加单品课评价
     */
    @POST("/v1/{project_id}/single_courses/{single_course_id}/evaluations")
    Observable<String> addPublicCourseRating(@Path(PROJECT_ID) String projectId,
                                             @Path(SINGLE_COURSE_ID) String singleCourseId,
                                             @Body EleTrainingRatingAddRatingRecord data);

    /**
     * 添加工作项目评价
     */
    @POST("/v1/{project_id}/jobs/{job_id}/evaluations")
    Observable<String> addJobRating(@Path(PROJECT_ID) String projectId, @Path(JOB_ID) String jobId,
                                    @Body EleTrainingRatingAddRatingRecord data);


    /**
     * 获取课程的评论列表
     */
    @GET("/v1/{project_id}/courses/{course_id}/evaluations")
    Observable<EleTrainingRatingListFromCloud> fetchCourseRatingList(@Path(PROJECT_ID) String projectId,
                                                                     @Path(COURSE_ID) String courseId,
                                                                     @Query(OFFSET) Integer offset,
                                                                     @Query(LIMIT) Integer limit,
                                                                     @Nullable @Query(USER_ID) String selfUserId);


    /**
     * 获取单品课的评论列表
     */
    @GET("/v1/{project_id}/single_courses/{single_course_id}/evaluations")
    Observable<EleTrainingRatingListFromCloud> fetchPublicCourseRatingList(@Path(PROJECT_ID) String projectId,
                                                                           @Path(SINGLE_COURSE_ID) String singleCourseId,
                                                                           @Query(OFFSET) Integer offset,
                                                                           @Query(LIMIT) Integer limit,
                                                                           @Nullable @Query(USER_ID) String selfUserId);

    /**
     * 获取工作项目的评论列表
     */
    @GET("/v1/{project_id}/jobs/{job_id}/evaluations")
    Observable<EleTrainingRatingListFromCloud> fetchJobRatingList(@Path(PROJECT_ID) String projectId,
                                                                  @Path(JOB_ID) String jobId,
                                                                  @Query(OFFSET) Integer offset,
                                                                  @Query(LIMIT) Integer limit,
                                                                  @Nullable @Query(USER_ID) String selfUserId);


    /**
     * 获取培训的评论列表
     */
    @GET("/v1/{project_id}/trains/{train_id}/evaluations")
    Observable<EleTrainingRatingListFromCloud> fetchTrainingRatingList(@Path(PROJECT_ID) String projectId,
                                                                       @Path(TRAIN_ID) String trainId,
                                                                       @Query(OFFSET) Integer offset,
                                                                       @Query(LIMIT) Integer limit,
                                                                       @Nullable @Query(USER_ID) String selfUserId);


    /**
     * 公共课报名
     */
    @PUT("/v1/{project_id}/single_courses/{single_course_id}/enroll")
    Observable<ElePublicCourseEnrollResult> publicCourseEnroll(@Path(PROJECT_ID) String projectId,
                                                               @Path(SINGLE_COURSE_ID) String singleCourseId);

    /**
     * 取消培训报名
     */
    @DELETE("/v1/{project_id}/trains/{train_id}/enroll")
    Observable<String> cancleTrainEnroll(@Path(PROJECT_ID) String projectId,
                                         @Path(TRAIN_ID) String trainId);

    /**
     * A PUT whose body is the EleCoursePickSaveModel. The String result type relies on the
     * RestAdapter's converter being able to produce a String from the response.
     */
    @PUT("/v1/{project_id}/trains/{train_id}/choose")
    Observable<String> saveChoseCourse(@Path(PROJECT_ID) String projectId,
                                       @Path(TRAIN_ID) String trainId,
                                       @Body EleCoursePickSaveModel data);

    /**
     * The bare project resource: /v1/projects/{project_id} with nothing after it. It uses the
     * plural projects prefix like the rank and exam calls.
     */
    @GET("/v1/projects/{project_id}")
    Observable<EleProjectDomain> getProjectInfo(@Path(PROJECT_ID) String projectId);

    /**
     * The catalog of a course, with its resources.
     */
    @GET("/v1/{project_id}/courses/{course_id}/catalogs")
    Observable<List<Catalog>> getCourseCatalogs(@Path(PROJECT_ID) String projectId, @Path(COURSE_ID) String courseId);

    /**
     * The version of the area's app information.
     */
    @GET("/v1/area_info/version")
    Observable<AreaInfoVersionResult> getAreaInfoVersion();

    /**
     * The floating icon of the study home.
     */
    @GET("/v1/{project_id}/float_icon")
    Observable<EleFloatIconInfo> getFloatIconInfo(@Path(PROJECT_ID) String projectId);

    /**
     * Checks the signed-in user against the project (source: where the check comes from).
     */
    @GET("/v1/{project_id}/users/check")
    Observable<String> userCheck(@Path(PROJECT_ID) String projectId, @Query("source") int source);

    /**
     * Cancels the user's enrolment waiting for review.
     */
    @DELETE("/v1/{project_id}/enrollments/{enroll_id}")
    Observable<String> cancleEnroll(@Path(PROJECT_ID) String projectId, @Path("enroll_id") String enrollId);


}
