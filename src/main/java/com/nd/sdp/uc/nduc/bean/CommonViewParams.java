/*
 * Holds the observable values a layout binds for one view, so setting a value here updates the
 * bound view. Text comes either as a string (textString) or as a string resource id (text); the
 * hint is also a resource id. Defaults are plain text input, visible, enabled, no focus request,
 * and 0 for text and hint.
 */
package com.nd.sdp.uc.nduc.bean;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.InputType;
import android.view.View;

/**
 * What a screen binds of one of its views: text (typed, or a string resource), hint, input type,
 * visibility, enabled and focus.
 */
public class CommonViewParams {

    private final ObservableField<String> mTextString = new ObservableField<>();
    /**
     * Resource id; 0 until set.
     */
    private final ObservableInt mText = new ObservableInt();
    private final ObservableInt mHint = new ObservableInt();
    /**
     * Starts as TYPE_CLASS_TEXT with no variation flags.
     */
    private final ObservableInt mInputType = new ObservableInt(InputType.TYPE_CLASS_TEXT);
    /**
     * Starts visible; holds a View visibility constant.
     */
    private final ObservableInt mVisibility = new ObservableInt(View.VISIBLE);
    private final ObservableBoolean mEnabled = new ObservableBoolean(true);
    private final ObservableBoolean mRequestFocus = new ObservableBoolean();

    public ObservableField<String> getTextString() {
        return mTextString;
    }

    public ObservableInt getText() {
        return mText;
    }

    public ObservableInt getHint() {
        return mHint;
    }

    public ObservableInt getInputType() {
        return mInputType;
    }

    public ObservableInt getVisibility() {
        return mVisibility;
    }

    public ObservableBoolean getEnabled() {
        return mEnabled;
    }

    public ObservableBoolean getRequestFocus() {
        return mRequestFocus;
    }
}
