/*
 * A horizontal title bar that adds a "<" text view as its first child; tapping it calls the
 * registered TitleBtnCallback with click type 257, and does nothing while no callback is set.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面标题栏：点击返回按钮时回调 257
 */
public class UcActivityTitle extends LinearLayout {

    private TitleBtnCallback mCallback;

    public UcActivityTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView back = new TextView(context);
        back.setText("<");
        // Padding is given in pixels and widens the tap area around the single character.
        back.setPadding(32, 24, 32, 24);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onBtnClick(257);
                }
            }
        });
        addView(back);
    }

    public void setTitleBtnCallback(TitleBtnCallback callback) {
        mCallback = callback;
    }

    public interface TitleBtnCallback {
        void onBtnClick(int clickType);
    }
}
