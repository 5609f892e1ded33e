/*
 * Shows and hides dialogs by tag in two ways. Confirmation and loading dialogs are fragments in
 * the activity's fragment manager and are found again by tag. Tips dialogs are plain AlertDialogs
 * kept in a static map by tag. Callers pair showConfirmDialog or showDoingDialog with
 * hideConfirmDialog, and showActTipsDialog with hideActTipsDialog, always using the same tag.
 */
package com.nd.sdf.activityui.utils;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdf.activityui.R;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The dialogs of the activity screens, each under a tag that hides it again.
 */
public final class DialogUtil {

    /**
     * Open tips dialogs by tag. An entry keeps its dialog until hideActTipsDialog removes it or
     * another show with the same tag replaces it.
     */
    private static final Map<String, Dialog> TIPS = new HashMap<>();

    private DialogUtil() {
    }

    public static void showConfirmDialog(FragmentActivity activity, String tag, String title, String content,
                                         String negative, String positive,
                                         GeneralDialogFragment.OnNegativeButtonClickListener negativeListener,
                                         GeneralDialogFragment.OnPositiveButtonClickListener positiveListener) {
        GeneralDialogFragment dialog = GeneralDialogFragment.newInstance(title, content, negative, positive);
        dialog.setOnNegativeButtonClickListener(negativeListener);
        dialog.setOnPositiveButtonClickListener(positiveListener);
        // Showing the dialog through the fragment manager under the tag is what lets
        // hideConfirmDialog find it later.
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    /** Hides the dialog (a confirmation, or "doing") of the tag. */
    public static void hideConfirmDialog(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // An unknown tag, or a fragment that is not a dialog, is ignored. dismissAllowingStateLoss
        // avoids the exception that a plain dismiss throws after the activity's state has been
        // saved.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /** Shows that a request is under way, until hideConfirmDialog with the tag. */
    public static void showDoingDialog(FragmentActivity activity, String tag) {
        DialogHelper.showLoadingDialog(activity, tag, activity.getString(R.string.act_str_doing), false);
    }

    /**
     * A tips dialog: a title, a text or a view of its own, and up to two buttons (those with text)
     * that do what their listeners say.
     */
    public static void showActTipsDialog(FragmentActivity activity, String tag, String title, String content,
                                         String leftText, String rightText, View.OnClickListener leftListener,
                                         View.OnClickListener rightListener, View contentView, boolean cancelable) {
        // Any tips dialog already under this tag is dismissed first, so a second show with the
        // same tag never leaves the first dialog open with no way to reach it.
        hideActTipsDialog(activity, tag);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setCancelable(cancelable);
        // A content view wins over the text; in that case content is ignored.
        if (contentView != null) {
            builder.setView(contentView);
        } else {
            builder.setMessage(content);
        }
        if (!TextUtils.isEmpty(leftText)) {
            // Listeners receive a null View, so they must not use their argument. AlertDialog
            // closes itself after a button click, but the map entry stays until the next hide or
            // show with this tag.
            builder.setNegativeButton(leftText, (dialog, which) -> {
                if (leftListener != null) {
                    leftListener.onClick(null);
                }
            });
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder.setPositiveButton(rightText, (dialog, which) -> {
                if (rightListener != null) {
                    rightListener.onClick(null);
                }
            });
        }
        // show() returns the dialog it creates, and it is stored so that hideActTipsDialog can
        // dismiss it.
        TIPS.put(tag, builder.show());
    }

    public static void hideActTipsDialog(FragmentActivity activity, String tag) {
        // The entry is removed even when its dialog is already closed, so stale entries do not
        // pile up. An unknown tag does nothing.
        Dialog dialog = TIPS.remove(tag);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
