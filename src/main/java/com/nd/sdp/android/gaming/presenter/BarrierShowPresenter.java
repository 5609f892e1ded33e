/*
 * Loads a user's progress in one barrier project and pushes it to a BarrierShowView.
 * showUserBarrierProgress shows a loading dialog and asks GamingRepository for the progress
 * through a callback. On success the callback renders the summary and its items before closing the
 * dialog; on failure it only closes the dialog.
 */
package com.nd.sdp.android.gaming.presenter;

import com.nd.sdp.android.gaming.base.BasePresenter;
import com.nd.sdp.android.gaming.contract.BarrierShowView;
import com.nd.sdp.android.gaming.model.GamingRepository;
import com.nd.sdp.android.gaming.model.dto.UserBarrierProgress;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

public class BarrierShowPresenter extends BasePresenter<BarrierShowView> {

    /**
     * Set first by the constructor and then again by the members injector with a fresh provider
     * value.
     */
    @Inject
    GamingRepository mGamingRepository;

    @Inject
    public BarrierShowPresenter(GamingRepository gamingRepository) {
        mGamingRepository = gamingRepository;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void showUserBarrierProgress(String barrierProjectId) {
        getView().showLoadingDialog();
        mGamingRepository.getUserBarrierProgress(barrierProjectId, new CommandCallback<UserBarrierProgress>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(UserBarrierProgress progress) {
                // The summary is rendered first, then the item list together with the passed
                // barriers, and the dialog is dismissed last.
                getView().showBarrierProgress(progress);
                getView().showBarrierDetailItems(progress.items, progress.passBarriers);
                getView().hideLoadingDialog();
            }

            @Override
            public void onFail(Exception e) {
                // Failure only dismisses the dialog; the exception is neither passed to the view
                // nor rethrown.
                getView().hideLoadingDialog();
            }
        });
    }
}
