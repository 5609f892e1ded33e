package com.nd.sdp.uc.nduc.model;

import android.text.Editable;
import android.view.View;

import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;

/**
 * The verification code row of the sign-in, shown in place of the password in code mode.
 */
public class SendVerificationCodeModule {

    private final android.databinding.ObservableInt mVisibility = new android.databinding.ObservableInt(View.GONE);
    private String mCode = "";
    private final Runnable mOnChanged;

    private final TextWatcherAdapter mCodeTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            mCode = s.toString();
            mOnChanged.run();
        }
    };

    /** onChanged runs after each change of the code. */
    public SendVerificationCodeModule(Runnable onChanged) {
        mOnChanged = onChanged;
    }

    public android.databinding.ObservableInt getVisibility() {
        return mVisibility;
    }

    public TextWatcherAdapter getCodeTextWatcher() {
        return mCodeTextWatcher;
    }

    public String getCode() {
        return mCode;
    }
}
