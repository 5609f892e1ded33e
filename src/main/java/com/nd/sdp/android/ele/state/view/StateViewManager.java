/*
 * Keeps one frame layout showing a single page state at a time. Every show call clears the frame,
 * inflates that state's layout into it and makes the frame visible, while showContent empties the
 * frame and hides it. A manager is made through in(container) and the Builder, which fix the
 * loading layout, the gravity, the retry callback and the first empty texts; only the empty texts
 * can change later. All calls touch views, so they belong on the UI thread.
 */
package com.nd.sdp.android.ele.state.view;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * Shows one state of a page in a frame over its content: loading, load failed (with retry),
 * empty, or the content itself (the frame hidden).
 */
public class StateViewManager {
    /** The state's view in the middle of the frame. */
    public static final int SHOW_MODE_CENTER = Gravity.CENTER;
    private final FrameLayout mContainer;
    private final int mShowMode;
    /**
     * The layout resource that showLoading inflates; the Builder's default is
     * R.layout.apc_state_loading.
     */
    private final int mLoadingLayout;
    private final RetryListener mRetryListener;
    /**
     * These are not final because showEmpty(icon, title, message) overwrites them, so a later
     * showEmpty() shows the same texts again.
     */
    private Drawable mEmptyIcon;
    private String mEmptyTitle;
    private String mEmptyMessage;

    private StateViewManager(Builder builder) {
        mContainer = builder.mContainer;
        mShowMode = builder.mShowMode;
        mLoadingLayout = builder.mLoadingLayout;
        mRetryListener = builder.mRetryListener;
        mEmptyIcon = builder.mEmptyIcon;
        mEmptyTitle = builder.mEmptyTitle;
        mEmptyMessage = builder.mEmptyMessage;
    }

    public static Builder in(FrameLayout container) {
        return new Builder(container);
    }

    public void showLoading() {
        show(mLoadingLayout);
    }

    public void showContent() {
        // Removing the views, and not only hiding the frame, drops the last state, so the next
        // show inflates a fresh layout.
        mContainer.removeAllViews();
        mContainer.setVisibility(View.GONE);
    }

    public void showLoadFail() {
        // The default failure screen has no icon, so the icon view is hidden. Its title is the
        // load-fail text, it has no message, so that view is hidden too, and the retry label comes
        // from resources.
        showLoadFail(null, mContainer.getContext().getString(R.string.apc_load_fail_text), null,
                mContainer.getContext().getString(R.string.apc_load_fail_retry));
    }

    public void showLoadFail(Drawable icon, String title, String message, String retryText) {
        // showMessage returns the frame itself, so findViewById searches the message layout that
        // was just inflated into it.
        View view = showMessage(icon, title, message);
        TextView retry = (TextView) view.findViewById(R.id.tv_state_retry);
        // The retry view is made visible only on this path; showEmpty never touches it, so there
        // it keeps whatever the layout declares.
        retry.setVisibility(View.VISIBLE);
        retry.setText(retryText);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no retry listener was given to the Builder, a tap does nothing.
                if (mRetryListener != null) {
                    mRetryListener.onRetry();
                }
            }
        });
    }

    public void showEmpty() {
        showMessage(mEmptyIcon, mEmptyTitle, mEmptyMessage);
    }

    /** Sets the empty state (kept for later showEmpty calls) and shows it. */
    public void showEmpty(Drawable icon, String title, String message) {
        mEmptyIcon = icon;
        mEmptyTitle = title;
        mEmptyMessage = message;
        showEmpty();
    }

    private View showMessage(Drawable icon, String title, String message) {
        View view = show(R.layout.apc_state_message);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_state_icon);
        // A null icon hides the image view instead of leaving an empty gap.
        ivIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        ivIcon.setImageDrawable(icon);
        ((TextView) view.findViewById(R.id.tv_state_title)).setText(title);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_state_message);
        // A null or empty message hides its view. The title view's visibility is never changed, so
        // it stays even when the title is null.
        tvMessage.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        return view;
    }

    private View show(int layout) {
        // At most one state's views exist in the frame at any time.
        mContainer.removeAllViews();
        mContainer.setVisibility(View.VISIBLE);
        // With attachToRoot true, inflate returns the root, so view is the frame itself, not the
        // inflated layout.
        View view = LayoutInflater.from(mContainer.getContext()).inflate(layout, mContainer, true);
        // The Builder's default of 0 equals Gravity.NO_GRAVITY, so the layout file's own gravity
        // stands unless showModel was called. Otherwise the only child, the one just inflated, is
        // moved within the frame.
        if (mShowMode != Gravity.NO_GRAVITY) {
            ((FrameLayout.LayoutParams) mContainer.getChildAt(0).getLayoutParams()).gravity = mShowMode;
        }
        return view;
    }

    public static class Builder {
        private final FrameLayout mContainer;
        /**
         * This stays 0 until showModel sets it, which keeps the layout's own gravity.
         */
        private int mShowMode;
        private int mLoadingLayout = R.layout.apc_state_loading;
        private RetryListener mRetryListener;
        private Drawable mEmptyIcon;
        private String mEmptyTitle;
        private String mEmptyMessage;

        /**
         * Private, so a Builder is reached only through StateViewManager.in.
         */
        private Builder(FrameLayout container) {
            mContainer = container;
        }

        /** Where the state's view sits in the frame (a gravity, e.g. {@link #SHOW_MODE_CENTER}). */
        public Builder showModel(int showMode) {
            mShowMode = showMode;
            return this;
        }

        public Builder loading(int layout) {
            mLoadingLayout = layout;
            return this;
        }

        public Builder retry(RetryListener retryListener) {
            mRetryListener = retryListener;
            return this;
        }

        public Builder empty(Drawable icon, String title, String message) {
            mEmptyIcon = icon;
            mEmptyTitle = title;
            mEmptyMessage = message;
            return this;
        }

        /**
         * The constructor copies every setting, so Builder calls made after build do not change a
         * manager that was already built.
         */
        public StateViewManager build() {
            return new StateViewManager(this);
        }
    }
}
