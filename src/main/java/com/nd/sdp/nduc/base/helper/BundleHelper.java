/*
 * Collects a fragment class and a view-model class into one Bundle through chained calls. create
 * starts from an empty bundle, each with… call stores one class under its key, and build returns
 * that same bundle.
 */
package com.nd.sdp.nduc.base.helper;

import android.os.Bundle;

/**
 * Builds the bundle that a container screen opens with: the fragment to show and its view model.
 */
public class BundleHelper {

    public static final String KEY_FRAGMENT_CLASS = "nduc_fragment_class";
    public static final String KEY_VIEW_MODEL_CLASS = "nduc_view_model_class";

    protected final Bundle mBundle;

    protected BundleHelper(Bundle bundle) {
        mBundle = bundle;
    }

    public static BundleHelper create() {
        return new BundleHelper(new Bundle());
    }

    public BundleHelper withFragmentClass(Class<?> fragmentClass) {
        // Class is Serializable, so it fits putSerializable; calling this a second time replaces
        // the earlier class under the same key.
        mBundle.putSerializable(KEY_FRAGMENT_CLASS, fragmentClass);
        return this;
    }

    public BundleHelper withViewModelClass(Class<?> viewModelClass) {
        mBundle.putSerializable(KEY_VIEW_MODEL_CLASS, viewModelClass);
        return this;
    }

    /**
     * Returns the held bundle itself, so any later with… call on this helper still changes it.
     */
    public Bundle build() {
        return mBundle;
    }
}
