/*
 * Posts new appraisal content for an appraisal id through the repository and reports the result to
 * the attached AddAppraisalView. Dagger fills the repository field after the empty constructor
 * runs, so send depends on injection having happened first. The view sees showLoadingDialog, then
 * hideLoadingDialog followed by either sendSuccess with the sent text or sendFail with the message
 * from ErrorHandlerUtil.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.android.appraise.constract.AddAppraisalView;
import com.nd.sdp.android.appraise.model.AppraiseApiRepository;
import com.nd.sdp.android.appraise.model.appraisal.AddAppraisalBody;
import com.nd.sdp.android.appraise.utils.ErrorHandlerUtil;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class AddAppraisalPresenter extends LemonRxPresenter<AddAppraisalView> {

    @Inject
    AppraiseApiRepository mAppraiseApiRepository;

    @Inject
    public AddAppraisalPresenter() {
    }

    public void send(String appraisalId, final String content) {
        getView().showLoadingDialog();
        AddAppraisalBody addAppraisalBody = new AddAppraisalBody(content);

        // The request runs on the IO scheduler and both callbacks run on the Android main thread,
        // where the view is touched.
        Disposable disposable = mAppraiseApiRepository.addAppraisal(appraisalId, addAppraisalBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        getView().hideLoadingDialog();
                        // content is declared final so this anonymous callback can read it.
                        getView().sendSuccess(content);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        getView().hideLoadingDialog();
                        getView().sendFail(ErrorHandlerUtil.errorHandle(throwable));
                    }
                });

        // The subscription is handed to the base presenter rather than kept in a field here.
        addToDestroyDisposables(disposable);
    }
}
