/*
 * Content view for the tips dialog shown when signing away from the activity's place. Both buttons
 * first hide the dialog under the caller's tag. The "anyway" button then calls the callback for a
 * sign-in or a sign-out, chosen by flag.
 */
package com.nd.sdf.activityui.view;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.utils.DialogUtil;

/**
 * The content of the dialog of a sign-in (flag 1) or sign-out (2) away from the activity's place:
 * the user signs anyway, or not.
 */
public class SignAddressErrorDialogView extends LinearLayout {

    public SignAddressErrorDialogView(final FragmentActivity activity, final String tag,
                                      final ActTipsDialogClickCallback callback, final int flag) {
        super(activity);
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.act_view_sign_address_error, this, true);
        findViewById(R.id.btn_sign_anyway).setOnClickListener(v -> {
            DialogUtil.hideActTipsDialog(activity, tag);
            // Any flag other than 1 counts as a sign-out, not only 2.
            if (flag == 1) {
                callback.errorAddressSignIn();
            } else {
                callback.errorAddressSignOut();
            }
        });
        // Cancel only closes the dialog; the callback is never called.
        findViewById(R.id.btn_sign_cancel).setOnClickListener(v -> DialogUtil.hideActTipsDialog(activity, tag));
    }
}
