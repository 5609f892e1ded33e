package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), which no registry
 * serves: a refreshable view under a refresh header (a spinner and its label). Pulling the view
 * down from its top by more than the header's height, or setRefreshing, shows the header and calls
 * the listener; onRefreshComplete hides it again. In mode BOTH, reaching the end calls the
 * listener's onPullUpToRefresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Hears pulls down from the top and (in mode BOTH) pulls up at the end. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Which pulls refresh: down from the top only, or also up at the end. */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    /** The texts of the refresh header. */
    public interface ILoadingLayout {
        void setPullLabel(CharSequence label);

        void setReleaseLabel(CharSequence label);

        void setRefreshingLabel(CharSequence label);
    }

    private final View mHeader;
    private final T mRefreshableView;
    private final int mTouchSlop;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY = -1;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private Mode mMode = Mode.PULL_FROM_START;
    private final android.widget.TextView mLabel;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LinearLayout header = new LinearLayout(context);
        header.setGravity(android.view.Gravity.CENTER);
        header.addView(new ProgressBar(context));
        mLabel = new android.widget.TextView(context);
        header.addView(mLabel);
        mHeader = header;
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its top, so that a pull down refreshes. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * The stub keeps both kinds of listener, and setRefreshing calls both; in the library each
     * setter clears the other kind, so only one is ever called.
     */
    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /** Pulls up at the end refresh (calls onPullUpToRefresh) in mode BOTH. */
    protected void onPullUpAtEnd() {
        // Unlike the library, this neither enters the refreshing state nor shows a footer, so
        // every new arrival at the end calls the listener again.
        if (mMode == Mode.BOTH && !mRefreshing && mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                mPullLabel = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                mReleaseLabel = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                mRefreshingLabel = label;
            }
        };
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    public void showRefreshView() {
        mHeader.setVisibility(VISIBLE);
    }

    /** Refreshes as a pull would; the view refreshing already is left as it is. */
    public final void setRefreshing(boolean doScroll) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mLabel.setText(mRefreshingLabel);
        showRefreshView();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
        if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        }
    }

    /**
     * The header vanishes at once here; the library scrolls it away.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = !mRefreshing && isReadyForPull() ? event.getY() : -1;
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && mDownY >= 0 && event.getY() - mDownY > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDownY < 0) {
            return super.onTouchEvent(event);
        }
        float pulled = event.getY() - mDownY;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mHeader.setVisibility(pulled > mTouchSlop ? VISIBLE : GONE);
            mLabel.setText(pulled > Math.max(mHeader.getHeight(), mTouchSlop * 4) ? mReleaseLabel : mPullLabel);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mDownY = -1;
            if (event.getAction() == MotionEvent.ACTION_UP && pulled > Math.max(mHeader.getHeight(), mTouchSlop * 4)) {
                setRefreshing(true);
            } else if (!mRefreshing) {
                mHeader.setVisibility(GONE);
            }
        }
        return true;
    }
}
