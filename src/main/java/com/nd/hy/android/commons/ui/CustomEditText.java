/*
 * A FrameLayout stacks a full-width EditText and a small clear button at the end. A TextWatcher
 * shows or hides the button after every change, and a tap on it empties the field. Callers reach
 * the inner field through getEditText.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A text field with a clear button, shown while it holds text.
 */
public class CustomEditText extends FrameLayout {

    private final EditText mEditText;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field is created in code, so XML attributes given to this view apply to the frame,
        // not to the text field.
        mEditText = new EditText(context);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        final TextView clear = new TextView(context);
        clear.setText("\u00d7");
        // Hidden at first because the field starts empty.
        clear.setVisibility(GONE);
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged with length 0, which hides the button again.
                mEditText.setText("");
            }
        });
        // Added after the field, so it is drawn above it, at the end edge and centred vertically.
        addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including programmatic setText, so the button always
                // matches the content.
                clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }
}
