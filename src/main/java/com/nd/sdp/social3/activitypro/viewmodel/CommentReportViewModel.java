/*
 * Reports the comment held in mComment to the comment service, with biz type ACTIVITY and object
 * type COMMENT. The network call runs on the io scheduler, and the result or the error is posted
 * to mReportCommentResponseLiveData on the main thread. Callers must set mComment before calling
 * report; while it is null, report does nothing and posts no response.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.sdp.social3.activitypro.BasicViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentReportViewModel extends BasicViewModel {
    private static final String TAG = "CommentViewModel";
    public MutableLiveData<BasicViewModel.Response> mReportCommentResponseLiveData = new MutableLiveData<>();
    /**
     * The comment to report, read only when report builds the request.
     */
    public CmtIrtComment mComment;
    private ICmtIrtCommentService mCommentService;

    public CommentReportViewModel(@NonNull Application application) {
        super(application);
        // The service is fetched once at construction and reused for every report call.
        mCommentService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService();
    }

    /**
     * reportType is passed through unchanged, and the comment's own content is sent as the report
     * description. A failure is logged and turned into a Response by instance(throwable).
     */
    @SuppressLint("CheckResult")
    public void report(String bizContextId, int reportType) {
        if (mComment != null) {
            CmtIrtPostReportComment report = new CmtIrtPostReportComment();
            report.setBizType("ACTIVITY");
            report.setCommentId(mComment.getId());
            report.setType(reportType);
            report.setDesc(mComment.getContent());
            report.setObjectType("COMMENT");
            Observable.create((ObservableEmitter<CmtIrtReportComment> emitter) -> {
                // Blocking service call; an exception thrown here is routed to the error callback
                // instead of crashing the io thread.
                CmtIrtReportComment data = mCommentService.reportComment(report, bizContextId);
                emitter.onNext(data);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                                mReportCommentResponseLiveData.setValue(new BasicViewModel.Response(data));
                            },
                            throwable -> {
                                Log.e(TAG, "Create comment fail.", throwable);
                                mReportCommentResponseLiveData.setValue(instance(throwable));
                            });
        }
    }
}
