/*
 * A thin wrapper over the private "activity_ui" preferences file: a read of a missing key gives
 * "", and writes are applied in the background.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the activity screens keep on the device (the attachments downloaded, by dentry id).
 */
public class ActSharedPreferencesUtil {

    private final SharedPreferences mPreferences;

    public ActSharedPreferencesUtil(Context context) {
        mPreferences = context.getSharedPreferences("activity_ui", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // With apply() the value can be read back at once from memory, while the write to disk
        // finishes later.
        mPreferences.edit().putString(key, value).apply();
    }
}
