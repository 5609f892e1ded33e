/*
 * Result-screen presenter that submits a finished barrier attempt to the repository behind a
 * loading dialog and shows either the returned result or an error. Separately, it fetches the
 * front-rank flag for a barrier and passes it to the view's rank text.
 */
package com.nd.sdp.android.gaming.presenter;

import com.nd.sdp.android.gaming.base.BasePresenter;
import com.nd.sdp.android.gaming.contract.BarrierResultView;
import com.nd.sdp.android.gaming.model.GamingRepository;
import com.nd.sdp.android.gaming.model.dto.UserBarrierResult;
import com.nd.sdp.android.gaming.model.remote.request.BarrierResultRequest;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

public class BarrierResultPresenter extends BasePresenter<BarrierResultView> {
    @Inject
    GamingRepository mGamingRepository;

    @Inject
    public BarrierResultPresenter(GamingRepository repository){
        mGamingRepository = repository;
    }

    public void showBarrierResult(BarrierResultRequest request){
        mView.showLoadingDialog();
        mGamingRepository.commitBarrierResultRequest(request, new CommandCallback<UserBarrierResult>() {
            @Override
            public void onSuccess(UserBarrierResult userBarrierResult) {
                // On success the result is shown before the dialog is hidden, while on failure the
                // dialog is hidden first and then the error is shown.
                mView.showResult(userBarrierResult);
                mView.hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                mView.hideLoadingDialog();
                mView.showError();
            }
        });
    }

    public void showRankText(String barrierId){
        mGamingRepository.isFrontRank(barrierId, new CommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean frontRank) {
                mView.showRankText(frontRank);
            }

            @Override
            public void onFail(Exception e) {
                // Failure only prints the trace; showRankText is not called, so the view gets no
                // flag.
                e.printStackTrace();
            }
        });
    }
}
