/*
 * Reads the device's Android ID from the secure system settings through the context's content
 * resolver.
 */
package com.nd.hy.android.elearning.h5container.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** 机器码：设备的 Android ID */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
