/*
 * Account input that offers completions from the first character typed.
 */
package com.nd.sdp.uc.nduc.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The account field: a mobile number, or an e-mail address completed with the offered mail
 * domains (see DataBindingHelper.addEmailSuffixList).
 */
public class MobileOrEmailAutoCompleteTextView extends AutoCompleteTextView {

    public MobileOrEmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A threshold of 1 shows suggestions after one character instead of the default two.
        setThreshold(1);
    }
}
