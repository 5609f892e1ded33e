/*
 * Draws a filled circle with a 270-degree arc over it and turns the arc by reposting a frame
 * runnable on the view's own handler. Each frame advances the angle and redraws. The frame
 * reschedules itself only while the view is running and its owner is shown, so the loop ends by
 * itself once the owner is hidden, and detaching from the window also stops it.
 */
package io.github.dorvavio.widget.widget_v4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The footer's loading mark: a turning arc on a round background, drawn while the list that owns
 * it is on screen.
 */
public class PProgressView extends View {

    private static final int SIZE_DP = 32;
    private static final int STEP_DEGREES = 12;
    /**
     * At 12 degrees every 16 ms, a full turn takes 30 frames, about 480 ms.
     */
    private static final long FRAME_MS = 16;

    private final View mOwner;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrikePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private boolean mRunning;
    private int mAngle;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps the start angle between 0 and 348.
            mAngle = (mAngle + STEP_DEGREES) % 360;
            invalidate();
            if (mRunning && mOwner.isShown()) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public PProgressView(Context context, View owner, int backgroundColor, int strikeColor, int alpha) {
        super(context);
        mOwner = owner;
        mBackgroundPaint.setColor(backgroundColor);
        mStrikePaint.setColor(strikeColor);
        mStrikePaint.setAlpha(alpha);
        mStrikePaint.setStyle(Paint.Style.STROKE);
        mStrikePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void startAnimation() {
        // The flag keeps a second call from posting a second runnable, which would double the
        // turning speed.
        if (!mRunning) {
            mRunning = true;
            post(mFrame);
        }
    }

    public void stopAnimation() {
        mRunning = false;
        removeCallbacks(mFrame);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is 32 dp, for example 64 px at density 2, unless the parent's measure spec
        // forces a different size.
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the full stroke width keeps the stroke, which is centred on the oval's
        // edge, inside the view. At density 2 the stroke is 6 px wide, and a 64 px view draws its
        // oval from 6 to 58.
        float inset = mStrikePaint.getStrokeWidth();
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(mOval, mBackgroundPaint);
        canvas.drawArc(mOval, mAngle, 270, false, mStrikePaint);
    }
}
