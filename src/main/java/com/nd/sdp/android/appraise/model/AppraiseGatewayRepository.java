package com.nd.sdp.android.appraise.model;

import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.CommentList;
import com.nd.sdp.android.appraise.model.appraisal.NumInfo;
import com.nd.sdp.android.appraise.model.appraisal.PraiseList;
import com.nd.sdp.android.appraise.model.appraisal.TabConfig;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.dto.UploadSessionInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service for the read-only gateway endpoints. The leading "/" rule is the same as in
 * AppraiseApiRepository: "v1/..." paths stay under the base URL path, and "/v1/..." paths go to
 * the host root.
 */
public interface AppraiseGatewayRepository {
    /**
     * 获取当前时间
     *
     * @return 当前服务器时间
     */
    @GET("v1/server_time")
    Observable<String> getServerTime();

    /**
     * 获取上传会话信息
     */
    @GET("v1/upload/session")
    Observable<UploadSessionInfo> getUploadSession();

    /**
     * 根据biz_code获取业务的评价模板ID
     *
     * @param bizCode 业务系统标记
     */
    @GET("v1/biz_templates/{biz_code}")
    Observable<AppraiseTemplates> getBizTemplates(@Path("biz_code") String bizCode);

    /**
     * 获取评价点赞列表
     *
     * @param kind           点赞的类型
     * @param linkId         内容ID或评论ID
     * @param pageNum        页码
     * @param pageSize       页面容量
     * @param bShowUserInfo  是否显示用户数据
     */
    @GET("/v1/praises")
    Observable<PraiseList> getPraiseList(@Query("kind") int kind, @Query("link_id") String linkId, @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Query("show_user_info") boolean bShowUserInfo);

    /**
     * 获取评价评论列表
     *
     * @param contentId      评价ID
     * @param pageNum        当前第几页
     * @param pageSize       一页多少条数据
     * @param bShowUserInfo  是否显示用户信息
     */
    @GET("/v1/contents/{content_id}/comments")
    Observable<CommentList> getCommentList(@Path("content_id") String contentId, @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Query("show_user_info") boolean bShowUserInfo);

    /**
     * 获取评价列表
     *
     * @param bizId           业务系统编号
     * @param bizCode         业务系统标记
     * @param objectId        被评价内容对象唯一标记
     * @param userId          用户ID
     * @param bizContainer    细粒度的分类
     * @param hasPic          是否带图
     * @param quality         是否优质评价
     * @param pageNum         页码
     * @param pageSize        页面容量
     * @param bTemplateUnique 是否同一个评价模板内的评价
     * @param bShowUserInfo   是否显示用户数据
     */
    @GET("/v1/contents")
    Observable<AppraisalList> getAppraisalList(@Query("biz_id") String bizId, @Query("biz_code") String bizCode, @Query("object_id") String objectId, @Query("user_id") String userId, @Query("biz_container") String bizContainer, @Query("has_pic") int hasPic, @Query("quality") int quality, @Query("page_num") int pageNum, @Query("page_size") int pageSize, @Query("template_unique") boolean bTemplateUnique, @Query("show_user_info") boolean bShowUserInfo);

    /**
     * 获取评价tab数及模板信息
     *
     * @param kind         类型
     * @param bizId        业务系统编号
     * @param bizCode      业务系统标记
     * @param objectId     被评价内容对象唯一标记
     * @param bizContainer 细粒度的分类
     */
    @GET("/v1/stat/tab")
    Observable<TabConfig> getTabConfig(@Query("type") int kind,
                                       @Query("biz_id") String bizId,
                                       @Query("biz_code") String bizCode,
                                       @Query("object_id") String objectId,
                                       @Query("biz_container") String bizContainer);

    /**
     * 评价统计
     *
     * @param type         统计类型
     * @param bizId        业务系统编号
     * @param bizCode      业务系统标记
     * @param kind         评价类别
     * @param objectId     被评价内容对象唯一标记
     * @param bizContainer 细粒度的分类
     */
    @GET("/v1/contents/count")
    Observable<NumInfo> getPictureAppraisalCount(@Query("type") int type,
                                                 @Query("biz_id") String bizId,
                                                 @Query("biz_code") String bizCode,
                                                 @Query("kind") int kind,
                                                 @Query("object_id") String objectId,
                                                 @Query("biz_container") String bizContainer);
}
