/*
 * The dialog closes before the subclass hook runs, on success and failure alike, so a hook may
 * open another dialog or leave the screen; initDialog returns the callback itself so the call can
 * be chained where the callback is made.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.wallet.module.widget.ModuleWalletLoadingDialog;

/**
 * The answer of a wallet request; the loading dialog given with initDialog is closed first.
 */
public abstract class WalletHttpCallback<T> implements StarCallBack<T> {

    private ModuleWalletLoadingDialog mDialog;

    public WalletHttpCallback<T> initDialog(ModuleWalletLoadingDialog dialog) {
        mDialog = dialog;
        return this;
    }

    public abstract void onHttpSuccess(T result);

    public abstract void onHttpFail(Exception e);

    @Override
    public void onSuccess(T result) {
        dismiss();
        onHttpSuccess(result);
    }

    @Override
    public void onFail(Exception e) {
        dismiss();
        onHttpFail(e);
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                // Dismissing after the showing window is gone throws IllegalArgumentException; it
                // is ignored so the hook still runs.
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window that showed it is gone
            }
        }
    }
}
