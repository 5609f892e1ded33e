/*
 * Sizes a view to a fraction of the screen width at a fixed aspect ratio. The constructor reads
 * the display size once, the setters adjust the ratios, and resizeView writes the computed width
 * and height into the view's existing layout params.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

public class PictureAdaptiveUtil {

    private Context mContext;
    /**
     * Width divided by height, 16:9 by default.
     */
    private float mAspectRatio = (float) 16/9;
    private int screenWidth;
    private int screenHeight;
    private float mWidthRatio = 1;
    private float mHeightRatio = 1;

    public PictureAdaptiveUtil(Context context) {
        mContext = context;
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    /**
     * 设置图片的宽高比
     */
    public void setAspectRatio(float aspectRatio) {
        this.mAspectRatio = aspectRatio;
    }

    /**
     * 设置图片显示的宽度所占屏幕的比例
     */
    public void setWidthRatio(float widthRatio) {
        mWidthRatio = widthRatio;
    }

    /**
     * 设置图片显示的高度所占屏幕的比例
     */
    public void setHeightRatio(float heightRatio) {
        mHeightRatio = heightRatio;
    }

    /**
     * 对 SimpleDraweeView 进行调整
     */
    public View resizeView(View simpleDraweeView) {
        float width = (float) screenWidth * mWidthRatio;
        // Height is derived from the width alone. For example, a 1080-pixel-wide screen with width
        // ratio 1 and 16:9 gives 1080 by 607.5, which the int casts truncate to 1080 by 607.
        float height = width / mAspectRatio;
        // The view must already have layout params. Passing them back through setLayoutParams
        // makes the view apply the new size.
        simpleDraweeView.getLayoutParams().width = (int) width;
        simpleDraweeView.getLayoutParams().height = (int) height;
        simpleDraweeView.setLayoutParams(simpleDraweeView.getLayoutParams());
        return simpleDraweeView;
    }
}
