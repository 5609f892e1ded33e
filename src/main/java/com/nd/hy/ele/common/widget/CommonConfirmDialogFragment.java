/*
 * Shows a two-button alert dialog built from string resource ids. The Builder writes straight into
 * one fragment's fields, and build returns that same instance. show then adds it through the
 * FragmentManager that was given to the Builder. Only the four ids survive recreation, through the
 * saved bundle; the listeners and the manager live in fields alone.
 */
package com.nd.hy.ele.common.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 确认对话框：标题、内容与两个按钮，按下按钮时交给各自的监听并关闭
 */
public class CommonConfirmDialogFragment extends DialogFragment {

    public static final String TAG = "CommonConfirmDialogFragment";

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_NEGATIVE_TEXT = "negative_text";
    private static final String KEY_POSITIVE_TEXT = "positive_text";

    /**
     * Set only by the Builder. A fragment the framework recreates through its no-argument
     * constructor has this field null, so show() needs a Builder-made instance.
     */
    private FragmentManager mFragmentManager;
    private int mTitle;
    private int mMessage;
    private int mNegativeText;
    private int mPositiveText;
    private View.OnClickListener mNegativeListener;
    private View.OnClickListener mPositiveListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Null on first creation, when the Builder's values are already in the fields. After
        // recreation the ids come back from the bundle written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getInt(KEY_TITLE);
            mMessage = savedInstanceState.getInt(KEY_MESSAGE);
            mNegativeText = savedInstanceState.getInt(KEY_NEGATIVE_TEXT);
            mPositiveText = savedInstanceState.getInt(KEY_POSITIVE_TEXT);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setNegativeButton(mNegativeText, listener(mNegativeListener))
                .setPositiveButton(mPositiveText, listener(mPositiveListener))
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TITLE, mTitle);
        outState.putInt(KEY_MESSAGE, mMessage);
        outState.putInt(KEY_NEGATIVE_TEXT, mNegativeText);
        outState.putInt(KEY_POSITIVE_TEXT, mPositiveText);
    }

    /**
     * Adapts a View listener to the dialog button's listener. The View argument passed on is
     * always null, and a null listener leaves the press to simply close the dialog, as happens
     * after recreation.
     */
    private DialogInterface.OnClickListener listener(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        };
    }

    public void show() {
        show(mFragmentManager, TAG);
    }

    public static class Builder {
        /**
         * The builder holds a single fragment, so calling build twice returns the same object.
         */
        private final CommonConfirmDialogFragment mDialog = new CommonConfirmDialogFragment();

        public Builder(FragmentManager fragmentManager) {
            mDialog.mFragmentManager = fragmentManager;
        }

        public Builder setTitle(int title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setMessage(int message) {
            mDialog.mMessage = message;
            return this;
        }

        public Builder setNegativeButton(int text, View.OnClickListener listener) {
            mDialog.mNegativeText = text;
            mDialog.mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, View.OnClickListener listener) {
            mDialog.mPositiveText = text;
            mDialog.mPositiveListener = listener;
            return this;
        }

        public CommonConfirmDialogFragment build() {
            return mDialog;
        }
    }
}
