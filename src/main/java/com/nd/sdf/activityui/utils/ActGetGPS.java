/*
 * Lazily creates one process-wide instance that holds the application context. On each getGPS call
 * it asks a new location client for its last known fix, and it returns that fix only when the fix
 * carries error code 0.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

/**
 * Where the device last was, as the location SDK knows it (0, 0 where it knows nothing).
 */
public final class ActGetGPS {

    private static ActGetGPS sInstance;
    private final Context mContext;

    /** A place by its latitude and longitude. */
    public static class Gps {
        public final double latitude;
        public final double longitude;

        Gps(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private ActGetGPS(Context context) {
        // Keeps the application context rather than the caller's, because the singleton outlives
        // any activity passed in.
        mContext = context.getApplicationContext();
    }

    public static synchronized ActGetGPS getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ActGetGPS(context);
        }
        return sInstance;
    }

    public Gps getGPS() {
        try {
            // A new client is made on every call. A null fix or a non-zero error code falls
            // through to the 0,0 result.
            AMapLocation location = new AMapLocationClient(mContext).getLastKnownLocation();
            if (location != null && location.getErrorCode() == 0) {
                return new Gps(location.getLatitude(), location.getLongitude());
            }
        } catch (RuntimeException | LinkageError e) {
            // the location SDK cannot run here: the place stays unknown
        }
        // Callers cannot tell this result apart from a real fix at latitude 0, longitude 0.
        return new Gps(0, 0);
    }
}
