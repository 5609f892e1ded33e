/*
 * Retrofit calls for setting an answer's acceptance and for opening an upload session, whose id
 * and directory CsSessionVo carries.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 问答业务后台接口：采纳与上传会话
 */
public interface WebClientApi {

    /**
     * isAccepted is sent as a query flag, so the same POST sets acceptance either way.
     */
    @POST("/v1/answers/{answer_id}/accept")
    Observable<QuestionReplyList.ReplyItem> adoptAnswer(@Path("answer_id") String answerId, @Query("is_accepted") boolean isAccepted);

    @GET("/v1/upload_sessions")
    Observable<CsSessionVo> getCsSession();
}
