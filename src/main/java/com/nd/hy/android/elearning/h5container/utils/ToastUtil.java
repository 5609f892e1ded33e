/*
 * Shows at most one toast at a time. A timer clears the shared toast after the toast's duration,
 * and calls made before then change the showing toast's text instead of stacking new toasts.
 */
package com.nd.hy.android.elearning.h5container.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Toast统一控制
 */
public class ToastUtil {

    private static Toast   mToast;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * first loads this class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mToast = null;
        }
    };

    /**
     * Toast 时长: SHORT
     */
    public static final int DURATION_SHORT = 2000;

    /**
     * Toast 时长: LONG
     */
    public static final int DURATION_LONG = 3500;

    public static void showSignToast(int resID) {
        showSignToast(AppContextUtil.getString(resID));
    }

    public static void showSignToast(CharSequence cs) {
        // Always uses LENGTH_SHORT, so the clear delay is DURATION_SHORT.
        showSignToast(AppContextUtil.getContext(), cs, Toast.LENGTH_SHORT);
    }

    private static void showSignToast(Context ctx, CharSequence cs, final int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(ctx, cs, duration);
            mToast.show();
            // LENGTH_SHORT equals 0, so this waits 2000 ms. Any other duration waits 3500 ms.
            // After the wait, the next call creates a new toast.
            mHandler.sendEmptyMessageDelayed(0, duration == 0 ? DURATION_SHORT : DURATION_LONG);
        } else {
            mToast.setText(cs);
        }
    }
}
