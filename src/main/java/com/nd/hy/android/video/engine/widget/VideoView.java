/*
 * A plain SurfaceView that layout XML can inflate through its two-argument constructor;
 * MPEngine.onBindView attaches to its holder.
 */
package com.nd.hy.android.video.engine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface that the engine draws the video on.
 */
public class VideoView extends SurfaceView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
