/*
 * Turns every broadcast it receives into the empty message SettingsActivity.SEETING_NEWVERSION on
 * the handler passed in, so the handler's own thread does the work; the intent's contents are
 * never read.
 */
package com.nd.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.nd.ui.activity.SettingsActivity;

/**
 * Tells the settings page that a new version was found, so it shows the new-version badge.
 */
public class NewVersionBroadcastReceiver extends BroadcastReceiver {

    private final Handler mHandler;

    /**
     * The handler must not be null, because onReceive calls it without a check.
     */
    public NewVersionBroadcastReceiver(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mHandler.sendEmptyMessage(SettingsActivity.SEETING_NEWVERSION);
    }
}
