/*
 * The helper shows a dialog but never hands it to the callback; the callback closes it only when
 * given getDialog() through WalletHttpCallback.initDialog. The dialog is made lazily, once, and
 * reused for every request this helper runs.
 */
package com.nd.sdp.star.wallet.utils;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.wallet.module.widget.ModuleWalletLoadingDialog;

/**
 * Runs the wallet's requests, with the loading dialog shown while one runs where it is switched on
 * (and the context is a screen).
 */
public class WalletCommandHelper {

    private final Context mContext;
    private boolean mShowLoadingDialog;
    private ModuleWalletLoadingDialog mDialog;

    public WalletCommandHelper(Context context) {
        this(context, false);
    }

    public WalletCommandHelper(Context context, boolean showLoadingDialog) {
        mContext = context;
        mShowLoadingDialog = showLoadingDialog;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        mShowLoadingDialog = showLoadingDialog;
    }

    public ModuleWalletLoadingDialog getDialog() {
        // Only a screen can host the dialog, so any other context leaves this null and requests
        // run without one.
        if (mDialog == null && mContext instanceof Activity) {
            mDialog = new ModuleWalletLoadingDialog(mContext);
        }
        return mDialog;
    }

    public <T> void doHttpCommand(StarRequest<T> request, WalletHttpCallback<T> callback) {
        // getDialog() is checked first, which makes the Activity cast hold here; for a finishing
        // screen, showing the dialog is skipped.
        if (mShowLoadingDialog && getDialog() != null && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
        StarCommandHelper.doHttpCommand(request, callback);
    }
}
