package com.nd.sdp.uc.nduc.helper;

import android.os.Bundle;

/**
 * Builds the arguments of a view model's fragment: the view model's class and its layout.
 */
public class BundleHelper {

    public static final String KEY_VIEW_MODEL_CLASS = "nduc_view_model_class";
    public static final String KEY_LAYOUT_ID = "nduc_layout_id";

    private final Bundle mBundle = new Bundle();

    public static BundleHelper create() {
        return new BundleHelper();
    }

    public BundleHelper withViewModelClass(Class<?> viewModelClass) {
        mBundle.putSerializable(KEY_VIEW_MODEL_CLASS, viewModelClass);
        return this;
    }

    public BundleHelper withLayoutId(int layoutId) {
        mBundle.putInt(KEY_LAYOUT_ID, layoutId);
        return this;
    }

    public Bundle build() {
        return mBundle;
    }
}
