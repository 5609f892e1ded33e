/*
 * Fills in the dialog's presenter. Each injectMembers call passes the dialog and the stored
 * presenter provider to LemonMvpDiDialogFragment_MembersInjector.injectMPresenter, which sets the
 * inherited mPresenter field.
 */
package com.nd.sdp.android.appraise.dialog;

import com.nd.sdp.android.appraise.presenter.MineAppraisalOperatePresenter;
import com.nd.sdp.android.lemon.dagger2.LemonMvpDiDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineAppraisalOperateDialog_MembersInjector implements MembersInjector<MineAppraisalOperateDialog> {
    private final Provider<MineAppraisalOperatePresenter> mPresenterProvider;

    public MineAppraisalOperateDialog_MembersInjector(Provider<MineAppraisalOperatePresenter> mPresenterProvider) {
        // The assert runs only when the JVM has assertions enabled; without them a null provider
        // is stored as is.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MineAppraisalOperateDialog> create(Provider<MineAppraisalOperatePresenter> mPresenterProvider) {
        return new MineAppraisalOperateDialog_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MineAppraisalOperateDialog instance) {
        // A null dialog is rejected with NullPointerException before any injection happens.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            LemonMvpDiDialogFragment_MembersInjector.injectMPresenter(instance, this.mPresenterProvider);
        }
    }
}
