/*
 * A TextView that counts down once a second on the main thread. startTimer sets the seconds and
 * runs mTick at once; mTick shows the time, then either stops and tells the listener at zero, or
 * decrements and reposts itself a second later. pauseTimer removes pending ticks, and there is no
 * resume: only startTimer posts the tick again.
 */
package com.nd.hy.android.elearning.view.exam.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * The exam's countdown: shows the time left (mm:ss) and, at 0, tells the time-out listener.
 */
public class EleTimerView extends TextView {

    /** Whether the countdown runs. */
    public enum TimerState {
        RUNNING, PAUSED
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TimerState mStatus = TimerState.PAUSED;
    private OnClickListener mTimeoutListener;
    private long mRemainSec;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Shown before the zero check, so 00:00 is on screen when the listener fires;
            // startTimer(2) shows 00:02, 00:01, 00:00 over two seconds.
            show();
            if (mRemainSec <= 0) {
                mStatus = TimerState.PAUSED;
                if (mTimeoutListener != null) {
                    mTimeoutListener.onClick(EleTimerView.this);
                }
                return;
            }
            mRemainSec--;
            mHandler.postDelayed(this, 1000);
        }
    };

    public EleTimerView(Context context) {
        super(context);
    }

    public EleTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeoutListener(View.OnClickListener listener) {
        mTimeoutListener = listener;
    }

    public void startTimer(long remainSec) {
        // Removing pending ticks first keeps a restart from running two tick chains, which would
        // count down twice a second.
        mHandler.removeCallbacks(mTick);
        mRemainSec = remainSec;
        mStatus = TimerState.RUNNING;
        mTick.run();
    }

    public void pauseTimer() {
        mHandler.removeCallbacks(mTick);
        mStatus = TimerState.PAUSED;
    }

    public TimerState getStatus() {
        return mStatus;
    }

    private void show() {
        // Minutes are not capped at 59, so 3600 seconds shows 60:00.
        setText(String.format(Locale.US, "%02d:%02d", mRemainSec / 60, mRemainSec % 60));
    }
}
