package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 手机号输入框，可带清除按钮
 */
public class InputMobileView extends LinearLayout {

    private final EditText mEtMobile;
    private final TextView mBtnClear;

    public InputMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEtMobile = new EditText(context);
        mEtMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(mEtMobile, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBtnClear = new TextView(context);
        mBtnClear.setText("×");
        mBtnClear.setPadding(24, 24, 24, 24);
        mBtnClear.setVisibility(GONE);
        mBtnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtMobile.setText("");
            }
        });
        addView(mBtnClear);
    }

    public void setHint(int resId) {
        mEtMobile.setHint(resId);
    }

    public void showClearButton() {
        mBtnClear.setVisibility(VISIBLE);
    }

    public void setTextWatcher(TextWatcher watcher) {
        mEtMobile.addTextChangedListener(watcher);
    }

    public String getMobilePhone() {
        return mEtMobile.getText().toString().trim();
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return mEtMobile.requestFocus(direction, previouslyFocusedRect);
    }
}
