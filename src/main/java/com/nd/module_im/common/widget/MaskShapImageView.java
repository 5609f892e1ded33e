/*
 * Draws the image into an offscreen layer, then draws the mask over it with DST_IN, so the image
 * survives only where the mask is opaque.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture cut to the shape of a mask (a chat bubble): only where the mask is drawn the picture
 * shows.
 */
public class MaskShapImageView extends ImageView {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mMask;

    public MaskShapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the image already drawn, scaled by the mask's alpha.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMaskImageResource(int resId) {
        mMask = resId == 0 ? null : getResources().getDrawable(resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a mask, or before layout has given the view a size, the image draws plain;
        // createBitmap can't take a zero size.
        if (mMask == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        // The layer confines DST_IN to this view's pixels, so whatever lies beneath the view isn't
        // cut.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // A fresh full-size bitmap is made on every draw.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mMask.setBounds(0, 0, getWidth(), getHeight());
        mMask.draw(new Canvas(mask));
        canvas.drawBitmap(mask, 0, 0, mMaskPaint);
        canvas.restoreToCount(layer);
    }
}
