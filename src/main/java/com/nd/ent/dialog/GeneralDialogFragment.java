/*
 * Stores the four strings in the fragment's arguments, so the framework can rebuild the dialog
 * after a configuration change. Callers create it with newInstance, set the listeners, then show
 * it. onCreateDialog reads the arguments each time the dialog is built and adds only the buttons
 * whose label is non-empty. Each button forwards its tap to its listener if one is set.
 */
package com.nd.ent.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * A dialog of a title, a text and up to two buttons (a button without text is left out), whose
 * listeners hear the taps.
 */
public class GeneralDialogFragment extends DialogFragment {

    public interface OnPositiveButtonClickListener {
        void onPositionButtonClick();
    }

    public interface OnNegativeButtonClickListener {
        void onNegativeButtonClick();
    }

    /**
     * Listeners live only in fields, not in the arguments. A fragment recreated by the system
     * therefore starts with none, and taps are then ignored.
     */
    private OnPositiveButtonClickListener mPositiveListener;
    private OnNegativeButtonClickListener mNegativeListener;

    /**
     * Stores the keys title, content, negative and positive, which onCreateDialog reads back. A
     * null or empty button label leaves that button out.
     */
    public static GeneralDialogFragment newInstance(String title, String content, String negative, String positive) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("negative", negative);
        args.putString("positive", positive);
        GeneralDialogFragment fragment = new GeneralDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener listener) {
        mPositiveListener = listener;
    }

    public void setOnNegativeButtonClickListener(OnNegativeButtonClickListener listener) {
        mNegativeListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title")).setMessage(args.getString("content"));
        if (!TextUtils.isEmpty(args.getString("negative"))) {
            // AlertDialog dismisses itself after a button tap, so the listener runs as the dialog
            // closes.
            builder.setNegativeButton(args.getString("negative"), (dialog, which) -> {
                if (mNegativeListener != null) {
                    mNegativeListener.onNegativeButtonClick();
                }
            });
        }
        if (!TextUtils.isEmpty(args.getString("positive"))) {
            // The positive listener's method keeps its name onPositionButtonClick.
            builder.setPositiveButton(args.getString("positive"), (dialog, which) -> {
                if (mPositiveListener != null) {
                    mPositiveListener.onPositionButtonClick();
                }
            });
        }
        return builder.create();
    }
}
