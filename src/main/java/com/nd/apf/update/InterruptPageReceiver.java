/*
 * Holds one pending request to open the update page and opens it later. A set broadcast stores its
 * intent in mPending. A go broadcast, or the resume of any activity other than the one named in
 * that intent, calls goPage. goPage clears the pending intent, then starts the update page with
 * its version map, reminder interval and mobile-data flag. register must get the Application
 * context, because it is cast to Application to receive the lifecycle callbacks.
 */
package com.nd.apf.update;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.apf.update.version.impl.DefaultVersionInfo;

import java.util.Map;

/**
 * The update's interrupt page: the update control sets the page (the update page with its
 * version), which then opens at the next page switch of the app, or at once when the control
 * says "go".
 */
final class InterruptPageReceiver extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {
    private final Context mContext;
    /**
     * The latest set broadcast; a newer one replaces it, and it is null once the page has been
     * started.
     */
    private Intent mPending;

    private InterruptPageReceiver(Context context) {
        mContext = context;
    }

    /**
     * Each call adds another receiver with its own pending intent, so calling it more than once
     * could open the page twice.
     */
    static void register(Context context) {
        InterruptPageReceiver receiver = new InterruptPageReceiver(context);
        IntentFilter filter = new IntentFilter("intent.action.set.interrupt.page.broadcast");
        filter.addAction("intent.action.go.interrupt.page.broadcast");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        ((Application) context).registerActivityLifecycleCallbacks(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action the filter lets through is the go action, which opens the pending page
        // at once.
        if ("intent.action.set.interrupt.page.broadcast".equals(intent.getAction())) {
            mPending = intent;
        } else {
            goPage();
        }
    }

    @SuppressWarnings("unchecked")
    private void goPage() {
        Intent page = mPending;
        // Cleared before the page starts, so the update page's own resume finds nothing pending
        // and cannot start it a second time.
        mPending = null;
        if (page != null) {
            UpdateControlHelper.startUpdateActivity(mContext,
                    new DefaultVersionInfo((Map<String, Object>) page.getSerializableExtra(".EXTRA_VERSION_INFO")),
                    page.getIntExtra("dont_remind_update_interval", 0),
                    page.getBooleanExtra(".KEY_IS_DOWN_IN_NOT_WIFI", false));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // While the activity named in the extra is resumed, the page is held back; the next other
        // activity that resumes opens it. Example: if the extra names the splash class, resuming
        // the splash does nothing, and the first page after it opens the update page.
        if (mPending != null && !activity.getClass().getName().equals(mPending.getStringExtra(".KEY_INTERRUPT_CLASS_NAME"))) {
            goPage();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
