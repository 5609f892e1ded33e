/*
 * A FrameLayout base for the activity screens' views that keeps one error view above whatever
 * content is inflated into it. The constructor only inflates the error view; setContentView is
 * what adds it. A tap on the error hides it and calls the reload listener. The dialog helpers cast
 * the context, so the container must be created with a FragmentActivity.
 */
package com.nd.sdf.activityui.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.utils.DialogUtil;

/**
 * A screen part of the activity screens: its content, an error view over it that reloads on a
 * tap, and the dialogs it shows (confirmations, and "doing" while a request is under way).
 */
public class ActBaseViewContainer extends FrameLayout {

    protected final Context mCtx;
    private final TextView mErrorView;
    private ActOnReloadClickedListener mReloadListener;

    public ActBaseViewContainer(Context context) {
        super(context);
        mCtx = context;
        // Inflated without being attached, so it survives removeAllViews and can be added back
        // after each new content.
        mErrorView = (TextView) LayoutInflater.from(context).inflate(R.layout.act_view_error, this, false);
        mErrorView.setVisibility(GONE);
        mErrorView.setOnClickListener(v -> {
            // Hidden before the reload is asked for, so a new failure can show it again.
            hideErrorView();
            if (mReloadListener != null) {
                mReloadListener.onReloadClicked();
            }
        });
    }

    public void setContentView(int layoutResId) {
        // Replacing the content removes the error view as well; it is added back last so it draws
        // above the new content.
        removeAllViews();
        LayoutInflater.from(mCtx).inflate(layoutResId, this, true);
        addView(mErrorView);
    }

    public void setOnReloadClickListener(ActOnReloadClickedListener listener) {
        mReloadListener = listener;
    }

    public void showErrorView(String message) {
        // A null message shows as empty text inside the reload string rather than as the word
        // null.
        mErrorView.setText(mCtx.getString(R.string.act_load_error_reload, message == null ? "" : message));
        mErrorView.setVisibility(VISIBLE);
    }

    public void hideErrorView() {
        mErrorView.setVisibility(GONE);
    }

    public void showDoingDialog(String tag) {
        DialogUtil.showDoingDialog((FragmentActivity) getContext(), tag);
    }

    /**
     * Closes the doing dialog through the confirm-dialog helper by tag, so the tag must be the one
     * given to showDoingDialog.
     */
    public void hideDoingDialog(String tag) {
        DialogUtil.hideConfirmDialog((FragmentActivity) getContext(), tag);
    }

    public void showConfirmDialog(String title, String content, String tag, String negative, String positive,
                                  GeneralDialogFragment.OnNegativeButtonClickListener negativeListener,
                                  GeneralDialogFragment.OnPositiveButtonClickListener positiveListener) {
        DialogUtil.showConfirmDialog((FragmentActivity) getContext(), tag, title, content, negative, positive,
                negativeListener, positiveListener);
    }

    public void hideConfirmDialog(String tag) {
        DialogUtil.hideConfirmDialog((FragmentActivity) getContext(), tag);
    }
}
