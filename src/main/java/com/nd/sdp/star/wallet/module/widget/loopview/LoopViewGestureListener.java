/*
 * Gesture callbacks for a LoopView. A touch-down cancels any pending scroll task, and a fling
 * passes its vertical velocity to smoothScroll; horizontal velocity is ignored.
 */
package com.nd.sdp.star.wallet.module.widget.loopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

//滚动监听器
final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    LoopViewGestureListener(LoopView loopview) {
        this.loopView = loopview;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returning true consumes the down event, which GestureDetector needs before it will deliver
     * the rest of the gesture, onFling included.
     */
    public final boolean onDown(MotionEvent e) {
        this.loopView.cancelFuture();
        return true;
    }

    public final boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
        this.loopView.smoothScroll(velocityY);
        return true;
    }
}
