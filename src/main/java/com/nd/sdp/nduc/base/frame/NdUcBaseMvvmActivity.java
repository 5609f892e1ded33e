/*
 * Starts activities for a result with a listener per request, kept in a SparseArray by request
 * code. When the result arrives, it looks up that listener, removes it and passes it the result
 * code and extras. Subclasses name their view model class. The listeners live in this activity
 * instance, so a result that arrives after the activity is recreated finds none and goes only to
 * super.
 */
package com.nd.sdp.nduc.base.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

import com.nd.sdp.nduc.base.listener.OnResultListener;

/**
 * An nduc screen: opens other screens for a result and hands each result to the listener it was
 * opened with.
 */
public abstract class NdUcBaseMvvmActivity extends AppCompatActivity {

    private final SparseArray<OnResultListener> mOnResultListeners = new SparseArray<>();

    /** The view model of the screen itself, or null where its fragments have their own. */
    protected abstract Class<? extends BaseViewModel> getViewModelClass();

    public void startActivityForResult(int requestCode, Class<? extends Activity> activityClass, Bundle bundle,
                                       OnResultListener onResultListener) {
        // A second request with the same code replaces the earlier listener.
        mOnResultListeners.put(requestCode, onResultListener);
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnResultListener listener = mOnResultListeners.get(requestCode);
        if (listener != null) {
            // Removed before the call, so each listener fires once and a new request it starts
            // with the same code keeps its own listener.
            mOnResultListeners.remove(requestCode);
            // A null intent gives the listener a null bundle.
            listener.onResult(requestCode, resultCode, data == null ? null : data.getExtras());
        }
    }
}
