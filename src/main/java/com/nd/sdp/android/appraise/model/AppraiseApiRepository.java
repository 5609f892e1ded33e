package com.nd.sdp.android.appraise.model;

import com.nd.sdp.android.appraise.model.appraisal.AddAppraisalBody;
import com.nd.sdp.android.appraise.model.appraisal.CommentBody;
import com.nd.sdp.android.appraise.model.appraisal.LabelInfo;
import com.nd.sdp.android.appraise.model.appraisal.LabelVo;
import com.nd.sdp.android.appraise.model.appraisal.NewAppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.PraiseBody;
import com.nd.sdp.android.appraise.model.appraisal.StartAppraisalStatistics;
import com.nd.sdp.android.appraise.model.dto.UploadSessionInfo;
import com.nd.sdp.android.appraise.model.remote.request.AppraiseCommitRequest;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service for the appraisal API. Paths with a leading "/" resolve against the host root
 * and drop any path in the base URL. Paths without one resolve relative to the base URL, so the
 * two forms can hit different endpoints. Each call returns a cold Observable, and no request is
 * sent until it is subscribed.
 */
public interface AppraiseApiRepository {
    /**
     * 获取当前时间
     *
     * @return 当前服务器时间
     */
    @GET("v1/server_time")
    Observable<String> getServerTime();

    /**
     * 提交点赞
     *
     * @param praiseBody 点赞实体
     */
    @POST("/v1/praises")
    Observable<String> praise(@Body PraiseBody praiseBody);

    /**
     * 取消点赞
     *
     * @param kind   点赞的类型
     * @param linkId 内容ID或评论ID
     */
    @DELETE("/v1/praises")
    Observable<String> unPraise(@Query("kind") int kind, @Query("link_id") String linkId);

    /**
     * 获取上传会话信息
     */
    @GET("v1/upload/session")
    Observable<UploadSessionInfo> getUploadSession();

    /**
     * 获取标签列表
     *
     * @param objectID     objectId
     * @param bizContainer bizcontainer
     * @param userID       userId
     * @param groupCode    groupcode
     * @param bizTempalte  bizTemplateId
     */
    @GET("/v1/biz_labels_count")
    Observable<List<LabelInfo>> getCatalogs(@Query("object_id") String objectID, @Query("biz_container") String bizContainer,
                                            @Query("user_id") String userID, @Query("group_code") String groupCode, @Query("biz_template_id") String bizTempalte);

    /**
     * 标签来源于标签管理的列表
     *
     * @param bizLablCode  bizLabelCode
     * @param objectId     objectId
     * @param bizContainer bizContainer
     * @param groupCode    groupCode
     * @param userId       userId
     * @param bizTemplate  biztemplateId
     */
    @GET("/v1/labels_count")
    Observable<List<LabelVo>> getTemplateLables(@Query("biz_label_code") String bizLablCode, @Query("object_id") String objectId, @Query("biz_container") String bizContainer,
                                                @Query("group_code") String groupCode, @Query("biz_template_id") String bizTemplate, @Query("user_id") String userId);

    /**
     * 标签来源为指标的评价列表
     *
     * @param bizID        bizId
     * @param bizCode      bizCode
     * @param objectId     objectId
     * @param groupCode    groupCode
     * @param userId       userId
     * @param bizContainer bizContainer
     * @param pageNum      pageNum
     * @param pageSize     pageSize
     * @param bizLabelCode biz_label_code
     * @param labelId      label_id
     */
    @GET("/v1/biz_Label/customer_contents")
    Observable<NewAppraisalList> getLabelAppraiseList(@Query("biz_id") String bizID, @Query("biz_code") String bizCode, @Query("object_id") String objectId,
                                                      @Query("group_code") String groupCode, @Query("user_id") String userId, @Query("biz_container") String bizContainer,
                                                      @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Query("biz_label_code") String bizLabelCode,
                                                      @Query("label_id") String labelId);

    /**
     * 提交评价信息
     *
     * @param appraiseCommitRequest AppraiseCommitRequest
     */
    @POST("v1/contents")
    Observable<String> commitAppraise(@Body AppraiseCommitRequest appraiseCommitRequest);

    /**
     * 修改评价信息
     *
     * @param appraiseCommitRequest AppraiseCommitRequest
     * @param contentId             contentId
     */
    @PUT("v1/contents/{content_id}")
    Observable<String> commitAppraiseEdit(@Body AppraiseCommitRequest appraiseCommitRequest, @Path("content_id") String contentId);

    /**
     * 提交追加评价
     *
     * @param contentId          contentId
     * @param addAppraisalParams AddAppraisalBody
     */
    @POST("/v1/contents/{content_id}/actions/additional")
    Observable<String> addAppraisal(@Path("content_id") String contentId, @Body AddAppraisalBody addAppraisalParams);

    /**
     * 追加评论
     *
     * @param contentId   contentId
     * @param commentBody commentBody
     */
    @POST("/v1/contents/{content_id}/comments")
    Observable<String> AddComment(@Path("content_id") String contentId, @Body CommentBody commentBody);

    /**
     * Deletes one appraisal by its content ID. The response body is returned as a raw string.
     */
    @DELETE("/v1/contents/{content_id}")
    Observable<String> deleteAppraisal(@Path("content_id") String contentId);

    /**
     * Path and parameters go separately: the biz ID is part of the path, and kind, object ID and
     * container are query parameters. The result is a list even though callers may need only one
     * entry.
     */
    @GET("/v1/statistics/{biz_id}/actions/count/star")
    Observable<List<StartAppraisalStatistics>> getStartAppraisalStatistics(@Path("biz_id") String bizId, @Query("kind") int kind,
                                                                           @Query("object_id") String objectId, @Query("biz_container") String bizContainer);
}
