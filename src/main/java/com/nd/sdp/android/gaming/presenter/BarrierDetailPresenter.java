/*
 * Detail-screen presenter that fetches the front-rank flag for a barrier and passes it to the
 * view, and that opens the exam page for a chosen barrier. When the chosen barrier is the first
 * one, it first adds the barrier project to the user's list behind a loading dialog and opens the
 * exam only if that succeeds. Repository results come back through CommandCallback and are
 * forwarded to the attached view.
 */
package com.nd.sdp.android.gaming.presenter;

import com.nd.sdp.android.gaming.base.BasePresenter;
import com.nd.sdp.android.gaming.contract.BarrierDetailView;
import com.nd.sdp.android.gaming.model.GamingRepository;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

public class BarrierDetailPresenter extends BasePresenter<BarrierDetailView> {
    @Inject
    GamingRepository mGamingRepository;

    private final static String TAG = "BarrierResultPresenter";
    /**
     * Barrier indices are compared against 1, so the first barrier is index 1, not 0.
     */
    private final static int FIRST_BARRIER_ITEM = 1;

    @Inject
    public BarrierDetailPresenter(GamingRepository repository){
        mGamingRepository = repository;
    }

    public void showRankText(final String barrierId){
        mGamingRepository.isFrontRank(barrierId, new CommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean frontRank) {
                getView().showRankingText(frontRank);
            }

            @Override
            public void onFail(Exception e) {
                // On failure the view is not called, so showRankingText only runs when the flag
                // arrives.
                e.printStackTrace();
            }
        });
    }

    public void addMyBarrierAndGoExamPage(final String barrierProjectId, final String barrierId, int currentBarrierIndex, final int paperLocation) {
        // Only the first barrier adds the project first; e.g. index 1 adds it and then opens the
        // exam with a refresh command, while index 2 opens the exam straight away with no request.
        if (currentBarrierIndex == FIRST_BARRIER_ITEM) {
            mView.showLoadingDialog();
            mGamingRepository.addMyBarrierProject(barrierProjectId, new CommandCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    mView.hideLoadingDialog();
                    // Navigation waits for the add to succeed; on failure the dialog is hidden and
                    // the exam page is not opened.
                    mView.goExamPageAndSendRefreshCommand(barrierId, paperLocation);
                }

                @Override
                public void onFail(Exception e) {
                    mView.hideLoadingDialog();
                    mView.showAddMyBarrierPojectFail();
                }
            });
        } else {
            mView.goExamPage(barrierId, paperLocation);
        }
    }
}
