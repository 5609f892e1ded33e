/*
 * Deletes an appraisal by id through the injected API repository. The request runs on the io
 * scheduler, and its outcome is reported to MineAppraisalOperateView on the main thread. The
 * subscription is passed to addToDestroyDisposables.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.constract.MineAppraisalOperateView;
import com.nd.sdp.android.appraise.model.AppraiseApiRepository;
import com.nd.sdp.android.appraise.utils.ErrorHandlerUtil;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class MineAppraisalOperatePresenter extends LemonRxPresenter<MineAppraisalOperateView> {

    @Inject
    AppraiseApiRepository mAppraiseApiRepository;

    @Inject
    public MineAppraisalOperatePresenter() {
    }

    public void deleteAppraisal(String appraisalId) {
        Disposable disposable = mAppraiseApiRepository.deleteAppraisal(appraisalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // The response string is ignored; any successful response counts as a
                        // deletion.
                        getView().deleteAppraisalSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // The error is turned into a message by ErrorHandlerUtil and handed to the
                        // view instead of being rethrown.
                        getView().deleteAppraisalFail(ErrorHandlerUtil.errorHandle(throwable));
                    }
                });
        addToDestroyDisposables(disposable);
    }

}
