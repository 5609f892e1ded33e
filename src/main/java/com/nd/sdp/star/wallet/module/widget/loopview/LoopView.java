/*
 * Drags change totalScrollY directly on the main thread; a fling or a release hands it to a task
 * on mExecutor's one thread, which changes it every 10 ms and sends messages to handler. The
 * selected item is never stored: it is worked out from mInitPosition plus the scroll rounded to
 * whole rows. The executor is shut down on detach and remade on attach.
 */
package com.nd.sdp.star.wallet.module.widget.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of text items: dragged or flung, it settles on an item in its middle line and tells the
 * listener which one (MTimer settles it, MessageHandler repaints and reports, LoopRunnable calls
 * the listener). It wraps around unless setNotLoop was called.
 */
public class LoopView extends View {

    /**
     * Seven rows: the selected one and three on each side; the measured height is seven row
     * heights.
     */
    private static final int ITEMS_VISIBLE = 7;

    final Handler handler = new MessageHandler(this);
    LoopListener loopListener;
    ArrayList arrayList = new ArrayList();
    float lineSpacingMultiplier = 2.0F;
    int maxTextHeight;
    /**
     * Pixels scrolled since mInitPosition; a drag upward adds to it and moves toward later items.
     */
    int totalScrollY;

    /**
     * Not final, since onAttachedToWindow replaces it after a detach has shut it down.
     */
    private ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mFuture;
    private final GestureDetector mGestureDetector;
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mLoop = true;
    private int mInitPosition;
    private float mLastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        mGestureDetector.setIsLongpressEnabled(false);
        mOuterPaint.setColor(Color.GRAY);
        mCenterPaint.setColor(Color.BLACK);
        setTextSize(16);
    }

    public void setNotLoop() {
        mLoop = false;
    }

    /** The text size, in sp. */
    public void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        mOuterPaint.setTextSize(px);
        mCenterPaint.setTextSize(px);
        Rect bounds = new Rect();
        // The height of a fixed two-character sample stands for every item's text height.
        mCenterPaint.getTextBounds("\u661f0", 0, 2, bounds);
        maxTextHeight = bounds.height();
        requestLayout();
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public void setArrayList(ArrayList list) {
        arrayList = list;
        // The scroll resets so the new list starts with mInitPosition in the middle line.
        totalScrollY = 0;
        invalidate();
    }

    public void setInitPosition(int position) {
        mInitPosition = position;
        totalScrollY = 0;
        invalidate();
    }

    static int getSelectedItem(LoopView view) {
        return view.selectedIndex();
    }

    /** The item in the middle line for the scroll as it stands. */
    private int selectedIndex() {
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        // E.g. mInitPosition 2, row height 40, totalScrollY 130: round(3.25) is 3, so the index is
        // 5.
        int selected = mInitPosition + Math.round((float) totalScrollY / itemHeight());
        // Looping wraps negatives too: with 5 items, -1 gives ((-1 % 5) + 5) % 5 = 4; without
        // looping the index is clamped to the first or last item.
        return mLoop ? ((selected % size) + size) % size : Math.max(0, Math.min(size - 1, selected));
    }

    private int itemHeight() {
        // At least 1, so the divisions by the row height never divide by zero while the text
        // height is still 0.
        return Math.max(1, (int) (lineSpacingMultiplier * maxTextHeight));
    }

    void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            // cancel(true) also interrupts the task if it is running; clearing the field lets the
            // next call skip the check.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    /** Settles the wheel on the nearest item. */
    static void smoothScroll(LoopView view) {
        // A fling may end just after the view left its window and shut its executor down.
        if (view.mExecutor.isShutdown()) {
            return;
        }
        view.cancelFuture();
        // Java keeps the sign of the remainder: 130 % 40 is 10, while -50 % 40 is -10.
        int offset = view.totalScrollY % view.itemHeight();
        view.mFuture = view.mExecutor.scheduleWithFixedDelay(new MTimer(view, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** Lets a fling run down at the velocity given (pixels a second), then settles. */
    void smoothScroll(float velocityY) {
        cancelFuture();
        // Held in an array so the task can lower it on each run; a speed beyond 3000 px/s either
        // way is capped.
        final float[] velocity = {Math.max(-3000F, Math.min(3000F, velocityY))};
        mFuture = mExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Below 20 px/s the task cancels itself and sends the other message, once.
                if (Math.abs(velocity[0]) < 20F) {
                    cancelFuture();
                    handler.sendEmptyMessage(2000);
                    return;
                }
                // A positive speed scrolls back toward earlier items. Each step moves speed/100 px
                // and keeps 90% of the speed: 3000 px/s moves 30, then 27, and falls below 20 px/s
                // after 48 steps, under 300 px in about half a second.
                totalScrollY -= (int) (velocity[0] / 100F);
                clampScroll();
                velocity[0] = velocity[0] * 0.9F;
                handler.sendEmptyMessage(1000);
            }
        }, 0, 10, TimeUnit.MILLISECONDS);
    }

    private void clampScroll() {
        if (!mLoop && !arrayList.isEmpty()) {
            // E.g. mInitPosition 2, 5 items, row height 40: the scroll stays within -80 to 80.
            int top = -mInitPosition * itemHeight();
            int bottom = (arrayList.size() - 1 - mInitPosition) * itemHeight();
            totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
        }
    }

    /** Reports the item that the wheel settled on, once the wheel has stopped. */
    void itemSelected() {
        if (loopListener != null) {
            // The report waits 200 ms on the main thread; with no listener set, nothing is posted.
            postDelayed(new LoopRunnable(this), 200L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        mExecutor.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight() * ITEMS_VISIBLE;
        // Width is whatever the parent allows; height asks for seven rows, limited by the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (arrayList.isEmpty()) {
            return;
        }
        int size = arrayList.size();
        int itemHeight = itemHeight();
        int change = Math.round((float) totalScrollY / itemHeight);
        int selected = selectedIndex();
        // E.g. totalScrollY 130, row height 40: change 3 and offset 10, so each row is drawn 10 px
        // above its place; the offset stays within half a row.
        int offset = totalScrollY - change * itemHeight;
        int centerY = getHeight() / 2;
        for (int i = -ITEMS_VISIBLE / 2; i <= ITEMS_VISIBLE / 2; i++) {
            int index = selected + i;
            if (mLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            String text = String.valueOf(arrayList.get(index));
            Paint paint = i == 0 ? mCenterPaint : mOuterPaint;
            float x = (getWidth() - paint.measureText(text)) / 2F;
            // y is the text baseline; putting it half the text height below the row's center
            // roughly centers the text on the row.
            float y = centerY + i * itemHeight - offset + maxTextHeight / 2F;
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = event.getRawY();
        }
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                totalScrollY += (int) (mLastY - event.getRawY());
                mLastY = event.getRawY();
                clampScroll();
                invalidate();
                break;
            default:
                // Any action other than a move, up and cancel included, settles the wheel on the
                // nearest item.
                smoothScroll(this);
                break;
        }
        return true;
    }
}
