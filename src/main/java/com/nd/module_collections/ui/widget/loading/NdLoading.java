/*
 * Draws a loading indicator: a ring bitmap that turns 10 degrees per frame, and a centred
 * foreground bitmap that shows only below a moving sine wave whose height follows the progress.
 * initView sizes everything from the three decoded bitmaps and builds one sine period as a lookup
 * table. Each onDraw call shifts that table through calculateWave, so every frame both turns the
 * ring and slides the wave. startLoading posts an InvalidateRunnable that redraws every 60 ms
 * until finishLoading sets the finish flag or the progress reaches the maximum. finishLoading then
 * hides the view, either at once or after a scale and fade animation.
 */
package com.nd.module_collections.ui.widget.loading;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

public class NdLoading extends View {

    // 调用finishLoading时的回调
    AnimEndCommand mAnimEndCommand;
    /**
     * Outer size of the view without padding, taken from the ring bitmap in initView.
     */
    private int mViewWidth;
    private int mViewHeight;
    // 中心canvas
    private int mCenterCanvasWidth, mCenterCanvasHeight;
    // 进度
    private int mProgress = 0;
    /**
     * Progress is kept as a percentage, so the maximum is always 100 here.
     */
    private int mMax = MAX_PROGRESS;
    /**
     * Offsets that centre the wave canvas inside the ring; set once in initView.
     */
    private int mXCanvasTranslate = 0;
    private int mYCanvasTranslate = 0;

    private int mProgressUpdateOffset = 5;

    private float mRotateDegrees = 0f;

    // 波
    private float[] mYPositions;
    /**
     * Sine table for one full period across the canvas width; built once by initWave and never
     * changed afterwards.
     */
    private float[] mResetYPositions;
    /**
     * Rotated copy of the sine table, rebuilt on every frame by calculatePositionY, so the wave
     * seems to travel sideways.
     */
    private int mWaveXOffset;
    // 每秒波移动屏幕多少1s/60
    private int mWaveXOffsetSpeed;
    /**
     * Radians per pixel, 2π divided by the canvas width, so exactly one period fits across the
     * canvas.
     */
    private float mCycleFactorW;

    private Bitmap mCircleProgressBitmap;
    private Bitmap mNdForegroundBitmap;
    private Bitmap mNdBackgroundBitmap;

    /**
     * Read by InvalidateRunnable to stop rescheduling; set by finishLoading and cleared by
     * startLoading.
     */
    private boolean mIsLoadingFinish = false;

    private Paint mPaint;
    private DrawFilter mDrawFilter;
    private int mWaterHeight;

    public NdLoading(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NdLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NdLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Rotates the sine table left by mWaveXOffset. With width 60 and offset 4, entries 4..59 go to
     * slots 0..55 and entries 0..3 go to slots 56..59. The offset must lie between 0 and the table
     * length, which calculateWave ensures by wrapping it.
     */
    public void calculatePositionY() {
        // 将以waveXOffset为开始点的mYPOsition赋值到mResetYPositions的前面，然后将mYPosition的前面的数组，如从0~waveXOffset(不含)的值放到mResetYPositions的后面
        final int yOnePosition = mYPositions.length - mWaveXOffset;
        System.arraycopy(mYPositions, mWaveXOffset, mResetYPositions, 0, yOnePosition);
        System.arraycopy(mYPositions, 0, mResetYPositions, yOnePosition, mWaveXOffset);
    }

    /**
     * 计算波的路径
     * @return
     */
    public Path calculateWave() {

        calculatePositionY();
        final float waveHeight = STRETCH_FACTOR_A;
        // Integer arithmetic: with a canvas height of 60 and progress 50, 60*50/100 = 30, plus the
        // amplitude 3 gives 33. The added amplitude keeps a thin band of wave visible at 0
        // percent.
        mWaterHeight = (int) ((mCenterCanvasHeight * mProgress / mMax) + waveHeight);
        float y;
        Path path = new Path();
        float startPointY = 0;
        for (int i = 0; i < mCenterCanvasWidth; i++) {
            // Screen y grows downward, so the baseline sits mWaterHeight above the bottom and the
            // sine value is subtracted. With height 60 and water 33 the line moves between y 24
            // and 30.
            y = mCenterCanvasHeight - mResetYPositions[i] - mWaterHeight;
            if (0 == i) {
                path.moveTo(i, y);
                startPointY = y;
            } else {
                path.lineTo(i, y);
            }
        }
        // Closing the shape down to both bottom corners makes the clip cover everything below the
        // wave line, which is the filled part.
        path.lineTo(mCenterCanvasWidth, mCenterCanvasHeight);// 封闭
        path.lineTo(0, mCenterCanvasHeight);
        path.lineTo(0, startPointY);// 封
        // Advancing the offset here means each call moves the wave 4 pixels, so calculateWave
        // should run once per frame. Once the offset reaches the width it wraps to 0, which keeps
        // the array copies in bounds.
        mWaveXOffset += mWaveXOffsetSpeed;

        if (mWaveXOffset >= mCenterCanvasWidth) {
            mWaveXOffset = 0;
        }
        return path;
    }

    /**
     * 显示结束，调用该方法后显示动画，然后结束
     *
     * @param animAvailable 是否显示动画
     * @param alphaCallback
     */
    public void finishLoading(boolean animAvailable, AnimEndCommand alphaCallback) {
        // Setting the flag stops InvalidateRunnable at its next run. The callback is kept in both
        // branches, but only the animation path ever calls it.
        mIsLoadingFinish = true;
        mAnimEndCommand = alphaCallback;
        if (animAvailable) {
            startEndAnim();
        } else {
            this.setVisibility(GONE);
        }
    }

    public void initView() {

        Resources resources = getResources();
        mCircleProgressBitmap = BitmapFactory.decodeResource(resources, R.drawable.general_loading_nd_circle);
        mNdBackgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.general_loading_nd_surface);
        mNdForegroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.general_loading_nd_content);

        // The ring bitmap sets the view size and the foreground bitmap sets the wave canvas. For
        // example, a 100x100 ring and a 60x60 foreground give a translate of (20, 20).
        mViewWidth = mCircleProgressBitmap.getWidth();
        mViewHeight = mCircleProgressBitmap.getHeight();
        mCenterCanvasWidth = mNdForegroundBitmap.getWidth();
        mCenterCanvasHeight = mNdForegroundBitmap.getHeight();
        mXCanvasTranslate = (mViewWidth - mCenterCanvasWidth) / 2;
        mYCanvasTranslate = (mViewHeight - mCenterCanvasHeight) / 2;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GREEN);

        // Turns on antialiasing and bitmap filtering for every draw on the canvas, including the
        // rotated ring and the clipped edge.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        initWave();
    }

    public void initWave() {
        mYPositions = new float[mCenterCanvasWidth];
        mResetYPositions = new float[mCenterCanvasWidth];
        mCycleFactorW = (float) (2 * Math.PI / mCenterCanvasWidth);
        /**
         * 计算波的初始位置
         */
        for (int i = 0; i < mCenterCanvasWidth; i++) {
            mYPositions[i] = (float) (STRETCH_FACTOR_A * Math.sin(mCycleFactorW * i) + OFFSET_Y);
        }
        mWaveXOffsetSpeed = TRANSLATE_X_SPEED;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 抗锯齿
        canvas.setDrawFilter(mDrawFilter);

        canvas.translate(getPaddingLeft(), getPaddingTop());

        // 圆环旋转
        canvas.save();
        // Turns around the centre of the ring. The angle goes 0, 10, … 350, then steps to 360,
        // which is over 359 and resets to 0, so one turn takes 36 frames.
        canvas.rotate(mRotateDegrees, mViewWidth / 2, mViewHeight / 2);
        mRotateDegrees += 10;
        if (mRotateDegrees > 359) {
            mRotateDegrees = 0;
        }
        canvas.drawBitmap(mCircleProgressBitmap, 0, 0, mPaint);
        canvas.restore();

        // The translate stays in force after restore, so the background, the clip and the
        // foreground all use the wave canvas coordinates.
        canvas.translate(mXCanvasTranslate, mYCanvasTranslate);
        canvas.drawBitmap(mNdBackgroundBitmap, 0, 0, mPaint);

        canvas.save();
        // 波浪剪裁
        canvas.clipPath(calculateWave());
        // 添加前景
        canvas.drawBitmap(mNdForegroundBitmap, 0, 0, mPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the specs from the parent and always asks for exactly the ring size plus
        // padding, so layout parameters cannot resize the drawing.
        int myWidth = MeasureSpec.makeMeasureSpec(mViewWidth + getPaddingLeft() + getPaddingRight(),
                MeasureSpec.EXACTLY);
        int myHeight = MeasureSpec.makeMeasureSpec(mViewHeight + getPaddingTop() + getPaddingBottom(),
                MeasureSpec.EXACTLY);
        super.onMeasure(myWidth, myHeight);
    }

    /**
     * 隐藏时的动画，显示 然后调用 finishLoading 再调用该方法,动画结束后调用alphaCallback，方便外界增加自身逻辑,此处不写变成时 调研该方法
     */
    public void startEndAnim() {
        // Scale and fade run together for 500 ms, with the scale centred on the view. Passing
        // false means each animation keeps its own interpolator.
        AnimationSet animationSet = new AnimationSet(false);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation
                .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(alphaAnimation);

        startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 取消则采用fragment的销毁，如果fragment 未采用销毁，则隐藏避免动画残影
                if (mAnimEndCommand != null) {
                    mAnimEndCommand.execute();
                } else {
                    NdLoading.this.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Resets the state and starts the redraw loop on the UI thread through post.
     */
    public void startLoading() {
        this.setVisibility(VISIBLE);
        mProgress = 0;
        mIsLoadingFinish = false;
        post(new InvalidateRunnable());
    }

    /**
     * 更新进度
     *
     * @param progress
     * @param max
     */
    public void updateProgress(long progress, long max) {

        // Converts to a percentage, for example 30 of 120 gives 25. A redraw is requested only
        // when the value rises. Values over 100 are not capped; they only stop the loop, because
        // it ends once mProgress reaches mMax.
        int tmp = (int) ((float) progress / max * 100f);
        if (tmp > mProgress) {
            this.postInvalidate();
        }
        mProgress = tmp;

        if (mProgress < 0) {
            mProgress = 0;
        }

    }

    public interface AnimEndCommand {
        /**
         * 结束动画回调方法
         */
        void execute();
    }

    /**
     * Redraws the view and schedules itself again every 60 ms while loading is unfinished and the
     * progress is below the maximum. When it stops, it marks loading as finished.
     */
    private class InvalidateRunnable implements Runnable {
        private InvalidateRunnable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            // Holds the view's monitor while checking and updating the finish flag.
            synchronized (NdLoading.this) {
                NdLoading.this.invalidate();
                if (!mIsLoadingFinish && mProgress < mMax) {
                    int interval = 60;
                    postDelayed(this, interval);
                } else {
                    mIsLoadingFinish = true;
                }
            }
        }
    }

    private static final int MAX_PROGRESS = 100;
    /**
     * Wave amplitude in pixels, also added to the water height in calculateWave.
     */
    private static final float STRETCH_FACTOR_A = 3;
    private static final int INVALIDATE_OFFSET = 60;
    /**
     * Pixels the wave moves per frame.
     */
    private static final int TRANSLATE_X_SPEED = 4;
    private static final int OFFSET_Y = 0;
}
