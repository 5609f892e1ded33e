/*
 * Keeps the bound view and its parent, and on each size report sets the view's layout size.
 * FitOriginal fits the view to the video's visible proportions; any other case uses match-parent.
 */
package com.nd.hy.android.video.engine.widget;

import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.video.engine.model.ScaleType;

/**
 * Sizes the video view in its parent by the scale type once the video's size is known.
 */
public class FitSizer {
    private final ScaleType mScaleType;
    private View mVideoView;
    private View mParent;

    public FitSizer(ScaleType scaleType) {
        // Null means FitOriginal.
        mScaleType = scaleType == null ? ScaleType.FitOriginal : scaleType;
    }

    public void bind(View videoView, View parent) {
        mVideoView = videoView;
        mParent = parent;
    }

    /** The video's size and the size of its visible part, in pixels. */
    public void setSize(int videoWidth, int videoHeight, int visibleWidth, int visibleHeight) {
        // Nothing changes until bind has run, or while the visible size is zero or negative; this
        // also keeps the divisions below off zero.
        if (mVideoView == null || mParent == null || visibleWidth <= 0 || visibleHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
        int width = mParent.getWidth();
        int height = mParent.getHeight();
        // A parent not yet laid out (zero size) falls back to match-parent even for FitOriginal.
        if (mScaleType == ScaleType.FitOriginal && width > 0 && height > 0) {
            // e.g. a 640x360 video in a 1000x1000 place: 1000x562
            if (width * visibleHeight > height * visibleWidth) {
                width = height * visibleWidth / visibleHeight;
            } else {
                height = width * visibleHeight / visibleWidth;
            }
            params.width = width;
            params.height = height;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mVideoView.setLayoutParams(params);
    }
}
