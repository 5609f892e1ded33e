/*
 * WebView that stops its parent from intercepting touches while a gesture is in progress, so the
 * page can scroll inside a scrolling container.
 */
package com.nd.ele.android.exp.core.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 页面中的网页：触摸时不让外层滚动容器抢走滑动
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // Every action other than ACTION_UP, including ACTION_CANCEL, keeps interception
            // blocked. Only the finger lifting hands control back to the parent.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        }
        return super.onTouchEvent(event);
    }
}
