/*
 * Shows the wallet's loading layout as a dialog that stays open when the user taps outside it; the
 * WalletLoadingDialog style is used unless a theme is passed in.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.sdp.star.wallet.R;

public class ModuleWalletLoadingDialog extends Dialog {

    public ModuleWalletLoadingDialog(Context context) {
        this(context, R.style.WalletLoadingDialog);
    }

    public ModuleWalletLoadingDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected ModuleWalletLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Every constructor ends here, directly or through this(), so every instance gets this layout
     * and the outside-tap rule.
     */
    private void init(Context context) {
        setContentView(R.layout.module_wallet_common_loading_layout);
        setCanceledOnTouchOutside(false);
    }

}
