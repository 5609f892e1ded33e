/*
 * Holds the Android permission name string for mock location access.
 */
package com.nd.sdf.activityui;

public final class Manifest {

    public static final class permission {
        public static final String ACCESS_MOCK_LOCATION = "android.permission.ACCESS_MOCK_LOCATION";
    }

}
