/*
 * Builds the activity screens' dialogs with AlertDialog. A loading spinner is a DialogFragment
 * shown under a caller's tag and dismissed by that tag, with its message carried in the fragment
 * arguments. Confirm dialogs call the listener only on OK. The menu builders return a created but
 * unshown Dialog that reports the chosen index.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.chinesepropertyedu.R;

import java.util.List;

/**
 * The dialogs of the activity screens.
 */
public final class DialogHelper {

    /** Hears that the user confirmed. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /** Hears which item of a menu the user chose. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private DialogHelper() {
    }

    public static void showDialogSimple(FragmentActivity activity, String title, String message) {
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.act_dialog_ok, null).show();
    }

    /** Shows a spinner with a message under the tag, until dismissLoadingDialog with the tag. */
    public static void showLoadingDialog(FragmentActivity activity, String tag, String message, boolean cancelable) {
        // A finishing activity would not keep the fragment, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        // Set on the fragment, which controls whether back or an outside tap closes the spinner.
        fragment.setCancelable(cancelable);
        // The tag is the handle: dismissLoadingDialog must be given the same one.
        fragment.show(activity.getSupportFragmentManager(), tag);
    }

    public static void dismissLoadingDialog(FragmentActivity activity, String tag) {
        if (activity == null) {
            return;
        }
        // No fragment under the tag, or one that is not a DialogFragment, means nothing is
        // dismissed.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // dismissAllowingStateLoss also works after the activity has saved its state, where a
        // plain dismiss would throw.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    public static void showDeleteImageDialog(FragmentActivity activity, OnConfirmListener listener) {
        // The listener hears only the OK button; cancel just closes the dialog.
        confirm(activity, R.string.act_atlas_delete_image_confirm, listener);
    }

    public static void showAtlasDeleteDialog(FragmentActivity activity, OnConfirmListener listener) {
        confirm(activity, R.string.act_atlas_delete_confirm, listener);
    }

    /** The menu of the user's own atlas: edit (0), delete (1). */
    public static Dialog createEditAtlasDialog(FragmentActivity activity, OnItemClickListener listener) {
        // The array order fixes the positions the listener gets: 0 for edit, 1 for delete.
        return menu(activity, new String[]{activity.getString(R.string.act_atlas_menu_edit),
                activity.getString(R.string.act_atlas_menu_delete)}, listener);
    }

    /** The menu of the user's own comment. */
    public static Dialog createCommentMenuDialog(FragmentActivity activity, List<String> titles, OnItemClickListener listener) {
        // Positions are indexes into titles, so the caller maps them back with that same list.
        return menu(activity, titles.toArray(new String[0]), listener);
    }

    /** The menu of another user's comment. */
    public static Dialog createCommentOtherMenuDialog(FragmentActivity activity, List<String> titles,
                                                      OnItemClickListener listener) {
        return menu(activity, titles.toArray(new String[0]), listener);
    }

    private static void confirm(FragmentActivity activity, int message, final OnConfirmListener listener) {
        // The listener is called on OK, so it must not be null.
        new AlertDialog.Builder(activity).setMessage(message)
                .setNegativeButton(R.string.act_dialog_cancel, null)
                .setPositiveButton(R.string.act_dialog_ok, (dialog, which) -> listener.onConfirm())
                .show();
    }

    private static Dialog menu(FragmentActivity activity, String[] items, final OnItemClickListener listener) {
        // Only created, not shown: the caller must call show.
        return new AlertDialog.Builder(activity).setItems(items, (dialog, which) -> listener.onItemClick(which)).create();
    }

    /** The spinner of showLoadingDialog. */
    public static class LoadingDialogFragment extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            android.app.ProgressDialog dialog = new android.app.ProgressDialog(getActivity());
            // The message comes from the arguments, which the fragment keeps, so it survives the
            // fragment being recreated.
            dialog.setMessage(getArguments() == null ? null : getArguments().getString("message"));
            return dialog;
        }
    }
}
