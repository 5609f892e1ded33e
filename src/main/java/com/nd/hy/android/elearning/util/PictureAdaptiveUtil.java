/*
 * Stretches a view to the full window width and sets its height to two fifths of that width.
 */
package com.nd.hy.android.elearning.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a cover picture to the window's width at 5:2.
 */
public class PictureAdaptiveUtil {

    private final Context mContext;

    public PictureAdaptiveUtil(Context context) {
        mContext = context;
    }

    public void resizeView(View view) {
        int width = DimensUtils.getWindowWidth(mContext);
        // Precondition: the view already has layout params, which are null before it is added to a
        // parent or given params.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // On a 1080-pixel-wide window this gives a height of 432.
        params.height = DimensUtils.getScaleHight(5, 2, width);
        view.setLayoutParams(params);
    }
}
