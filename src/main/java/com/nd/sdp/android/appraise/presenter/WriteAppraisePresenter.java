/*
 * Drives a screen for writing or editing an appraisal through a WriteAppraiseView. getBizTemplates
 * loads the templates. startUpload opens a loading dialog and fetches an upload session.
 * commitAppraise and commitAppraiseEdit send an AppraiseCommitRequest. The dialog opened in
 * startUpload is not closed when the session arrives; it is closed by the commit callbacks, or by
 * a session error, so the view is expected to commit after getUploadSessionSuccess. Every request
 * runs on the io scheduler, reports on the main thread and is registered for disposal on destroy.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.constract.WriteAppraiseView;
import com.nd.sdp.android.appraise.model.AppraiseApiRepository;
import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.dto.UploadSessionInfo;
import com.nd.sdp.android.appraise.model.remote.request.AppraiseCommitRequest;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;
import com.nd.sdp.imapp.fix.ImAppFix;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class WriteAppraisePresenter extends LemonRxPresenter<WriteAppraiseView> {
    /**
     * Used for the upload session and both commit calls.
     */
    @Inject
    AppraiseApiRepository mAppraiseApiRepository;
    /**
     * Used only for loading the templates.
     */
    @Inject
    AppraiseGatewayRepository mAppraiseGatewayRepository;
    @Inject
    public WriteAppraisePresenter() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 取得评论的模板
     * @param bizCode
     */
    public void getBizTemplates( String bizCode) {
        // subscribeOn placed after observeOn still moves the request to the io scheduler, and
        // observeOn keeps both callbacks on the main thread.
        Disposable disposable = mAppraiseGatewayRepository.getBizTemplates( bizCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<AppraiseTemplates>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void accept(@NonNull AppraiseTemplates template) throws Exception {
                        // The template object is passed on as received, with no null or content
                        // check here.
                        getView().show(template);
                    }
                }, new Consumer<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // No loading dialog is involved in this call, so the error path only shows
                        // the error.
                        getView().showError();
                    }
                });

        addToDestroyDisposables(disposable);
    }

    /**
     * 获取上传会话
     */
    public void startUpload() {
        // The dialog is shown before subscribing, so it is already visible while the session
        // request runs.
        getView().showLoadingDialog();

        Disposable disposable = mAppraiseApiRepository.getUploadSession()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<UploadSessionInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void accept(@NonNull UploadSessionInfo uploadSessionInfo) throws Exception {
                        // The dialog is left open on success, so the following commit call can
                        // close it.
                        getView().getUploadSessionSuccess(uploadSessionInfo);
                    }
                }, new Consumer<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A session failure is reported through the same commitAppraiseFailed
                        // callback as a failed commit, so the view cannot tell the two apart from
                        // the callback alone.
                        getView().hideLoadingDialog();
                        getView().commitAppraiseFailed(throwable);
                        throwable.printStackTrace();
                    }
                });
        addToDestroyDisposables(disposable);
    }

    /**
     * 提交发布评论
     */
    public void commitAppraise(AppraiseCommitRequest appraiseCommitRequest) {
        // No dialog is shown here; this relies on the one opened by startUpload, which this
        // method's callbacks close.
        Disposable disposable = mAppraiseApiRepository.commitAppraise(appraiseCommitRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void accept(String res) throws Exception {
                        // 提交成功，隐藏等待框
                        getView().hideLoadingDialog();
                        // The returned string is not used; any successful emission counts as
                        // committed.
                        getView().commitAppraiseSuccess();
                    }
                }, new Consumer<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // 隐藏等待框
                        getView().hideLoadingDialog();
                        // The dialog is hidden first, so it is already gone when the view handles
                        // the failure.
                        getView().commitAppraiseFailed(throwable);
                    }
                });
        addToDestroyDisposables(disposable);
    }

    /**
     * 提交编辑评论的更新
     */
    public void commitAppraiseEdit(AppraiseCommitRequest appraiseCommitRequest, String contentId) {
        // contentId selects the existing appraisal that the request replaces.
        Disposable disposable = mAppraiseApiRepository.commitAppraiseEdit(appraiseCommitRequest, contentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void accept(String res) throws Exception {
                        // 提交成功，隐藏等待框
                        getView().hideLoadingDialog();
                        // The response string is ignored; success only closes the dialog and
                        // notifies the view.
                        getView().editAppraiseSuccess();
                    }
                }, new Consumer<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // 隐藏等待框
                        getView().hideLoadingDialog();

                        // Edit failures get their own callback, separate from
                        // commitAppraiseFailed.
                        getView().editAppraiseFailed(throwable);
                    }
                });
        // Registered for disposal on destroy, like every other request in this presenter.
        addToDestroyDisposables(disposable);
    }


}
