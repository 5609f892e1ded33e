/*
 * A counter widget that holds the number to buy in a text field. The minus and plus buttons and
 * the closing keyboard all read the field through getTargetNum and write it back through
 * setTargetNum, so every value passes one clamp to [mMin, mMax]. setMin and setMax apply at once
 * by clamping the shown number again. The field itself is the only state; no separate count is
 * kept.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.android.store.R;
import com.nd.android.store.util.KeyboardWatcher;
import com.nd.android.store.util.ToastUtil;

/**
 * The number to buy: minus and plus buttons around a field, kept between a minimum and a
 * maximum; going past the maximum shows the hint set for it. A number typed in is brought back
 * into range when the keyboard closes.
 */
public class BuyNumCounter extends LinearLayout implements View.OnClickListener,
        KeyboardWatcher.OnKeyboardToggleListener {

    /**
     * Holds the count as text; getTargetNum parses it on every read.
     */
    private EditText mNumEt;
    private int mMin = 1;
    /**
     * With the default maximum the plus button never reaches the hint branch in practice.
     */
    private int mMax = Integer.MAX_VALUE;
    /**
     * A string resource id; 0, the default, means no hint is shown at the maximum.
     */
    private int mHintResWhileMax;

    public BuyNumCounter(Context context) {
        this(context, null);
    }

    public BuyNumCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated children become this layout's own children and
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.store_view_buy_num_counter, this, true);
        mNumEt = (EditText) findViewById(R.id.et_buy_num);
        findViewById(R.id.btn_buy_num_minus).setOnClickListener(this);
        findViewById(R.id.btn_buy_num_plus).setOnClickListener(this);
        // Starts at the minimum, 1 by default; a later setMin re-clamps this text.
        mNumEt.setText(String.valueOf(mMin));
    }

    public void setMax(int max) {
        mMax = max;
        // Re-clamps the shown number to the new bound, e.g. text 8 and setMax(5) leaves 5.
        setTargetNum(getTargetNum());
    }

    public void setMin(int min) {
        mMin = min;
        setTargetNum(getTargetNum());
    }

    public void setHintResWhileMax(int resId) {
        mHintResWhileMax = resId;
    }

    public int getTargetNum() {
        String text = mNumEt.getText().toString();
        try {
            // Empty text, or text too long for an int such as 99999999999, falls back to mMin
            // rather than failing.
            return TextUtils.isEmpty(text) ? mMin : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return mMin;
        }
    }

    private void setTargetNum(int num) {
        // The lower bound wins when mMin > mMax. For example, with min 1 and max 10, 0 gives 1 and
        // 12 gives 10.
        mNumEt.setText(String.valueOf(Math.max(mMin, Math.min(num, mMax))));
    }

    @Override
    public void onClick(View v) {
        int num = getTargetNum();
        if (v.getId() == R.id.btn_buy_num_minus) {
            // No lower check is needed here, because the clamp keeps minus at mMin.
            setTargetNum(num - 1);
        } else if (num >= mMax) {
            if (mHintResWhileMax != 0) {
                ToastUtil.show(mHintResWhileMax);
            }
        } else {
            setTargetNum(num + 1);
        }
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
    }

    @Override
    public void onKeyboardClosed() {
        // A number typed past either bound is corrected only here, not while the user types.
        setTargetNum(getTargetNum());
    }
}
