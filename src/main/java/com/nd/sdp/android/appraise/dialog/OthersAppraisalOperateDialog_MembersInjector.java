/*
 * Fills in this dialog's presenter slot. injectMembers hands the dialog and the stored
 * EmptyPresenter provider to LemonMvpDiDialogFragment_MembersInjector.injectMPresenter, which sets
 * the inherited mPresenter field.
 */
package com.nd.sdp.android.appraise.dialog;

import com.nd.sdp.android.appraise.presenter.EmptyPresenter;
import com.nd.sdp.android.lemon.dagger2.LemonMvpDiDialogFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OthersAppraisalOperateDialog_MembersInjector implements MembersInjector<OthersAppraisalOperateDialog> {
    private final Provider<EmptyPresenter> mPresenterProvider;

    public OthersAppraisalOperateDialog_MembersInjector(Provider<EmptyPresenter> mPresenterProvider) {
        // This check runs only when assertions are enabled; otherwise a null provider is stored
        // unchecked.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<OthersAppraisalOperateDialog> create(Provider<EmptyPresenter> mPresenterProvider) {
        return new OthersAppraisalOperateDialog_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(OthersAppraisalOperateDialog instance) {
        // A null dialog fails with NullPointerException instead of being passed on.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            LemonMvpDiDialogFragment_MembersInjector.injectMPresenter(instance, this.mPresenterProvider);
        }
    }
}
