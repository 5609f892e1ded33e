/*
 * Shows at most one short toast at a time. Each request is posted to the main looper, so callers
 * may use it from any thread. On the main thread, the previous toast is cancelled, and the new one
 * is made and kept through a weak reference.
 */
package com.nd.hy.android.elearning.specialtycourse.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;

public class ToastUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static WeakReference<Toast> sWeakToast;

    public static void cancel() {
        if (sWeakToast != null) {
            Toast toast = sWeakToast.get();
            if (toast != null) {
                toast.cancel();
                // The reference is cleared only after a live toast is cancelled. A reference whose
                // toast has already been collected is left in place.
                sWeakToast = null;
            }
        }
    }

    public static void showShort(int strId) {
        showShort(AppContextUtils.getContext().getString(strId));
    }

    public static void showShort(final CharSequence text) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                cancel();
                Toast toast = Toast.makeText(AppContextUtils.getContext(), text, Toast.LENGTH_SHORT);
                sWeakToast = new WeakReference<>(toast);
                toast.show();
            }
        });
    }
}
