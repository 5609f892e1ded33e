/*
 * Posts comment text together with a comment id for an appraisal through the repository and
 * reports the outcome to the AddCommentView. Dagger fills the repository field after the empty
 * constructor runs, so send needs injection first. On success the view gets sendSuccess and then
 * hideLoadingDialog; on failure it gets a toast with the ErrorHandlerUtil message and then
 * hideLoadingDialog.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.constract.AddCommentView;
import com.nd.sdp.android.appraise.model.AppraiseApiRepository;
import com.nd.sdp.android.appraise.model.appraisal.CommentBody;
import com.nd.sdp.android.appraise.utils.ErrorHandlerUtil;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class AddCommentPresenter extends LemonRxPresenter<AddCommentView> {

    @Inject
    AppraiseApiRepository mAppraiseApiRepository;

    @Inject
    public AddCommentPresenter() {
    }

    public void send(String appraisalId, String commentId,final String content) {
        // Network work runs on the IO scheduler and the callbacks run on the Android main thread,
        // so every view call stays on the UI thread.
        Disposable disposable = mAppraiseApiRepository.AddComment(appraisalId, new CommentBody(content, commentId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        getView().sendSuccess();
                        getView().hideLoadingDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        getView().showToast(ErrorHandlerUtil.errorHandle(throwable));
                        getView().hideLoadingDialog();
                    }
                });
        // The subscription goes to the base presenter's destroy list rather than to a field here.
        addToDestroyDisposables(disposable);
    }
}
