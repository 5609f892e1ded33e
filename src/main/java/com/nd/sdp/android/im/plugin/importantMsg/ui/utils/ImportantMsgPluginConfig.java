/*
 * One process-wide switch held in a BehaviorSubject and copied into private shared preferences
 * once init has run; each subscriber gets the current value at once, then each change.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Whether the user has the important messages switched on (kept on the device, on at first);
 * watchers hear each change.
 */
public final class ImportantMsgPluginConfig {

    private static final ImportantMsgPluginConfig INSTANCE = new ImportantMsgPluginConfig();
    private static final String KEY_SWITCH = "important_msg_switch";

    /**
     * Seeded with true, so a subscriber before init sees on, then the stored value if it differs.
     */
    private final BehaviorSubject<Boolean> mSwitch = BehaviorSubject.create(true);
    private SharedPreferences mPreferences;

    private ImportantMsgPluginConfig() {
    }

    public static ImportantMsgPluginConfig getInstance() {
        return INSTANCE;
    }

    /** Reads the switch kept on the device. */
    public void init(Context context) {
        mPreferences = context.getSharedPreferences("important_msg_plugin", Context.MODE_PRIVATE);
        mSwitch.onNext(mPreferences.getBoolean(KEY_SWITCH, true));
    }

    public void setSwitchOpen(boolean open) {
        // Before init there are no preferences, so the value lives only in memory; apply writes
        // asynchronously.
        if (mPreferences != null) {
            mPreferences.edit().putBoolean(KEY_SWITCH, open).apply();
        }
        mSwitch.onNext(open);
    }

    public Observable<Boolean> getSwitchStatusMonitorObservable() {
        // Equal values in a row, such as setSwitchOpen(true) twice, reach each subscriber once.
        return mSwitch.distinctUntilChanged();
    }
}
