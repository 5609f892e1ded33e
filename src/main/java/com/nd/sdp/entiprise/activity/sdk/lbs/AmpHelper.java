/*
 * Wraps one AMap location client as a process-wide singleton set up for high-accuracy, repeating
 * location with addresses every 5000 ms. getAMapLocation installs a fresh listener, starts
 * location and blocks the calling thread on a latch. The listener stores the first callback's
 * location in shared state and counts the latch down. Callers get that location back, which may be
 * null or carry a nonzero error code.
 */
package com.nd.sdp.entiprise.activity.sdk.lbs;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.CountDownLatch;

public class AmpHelper {

    private static final String TAG = "AmpHelper";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AmpHelper mInstance;

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static synchronized AmpHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AmpHelper(context);
        }
        return mInstance;
    }

    private AmpHelper(Context context) {
        // The application context is passed so the long-lived singleton does not hold the caller's
        // context.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        // Repeating mode with the 5000 ms interval keeps callbacks coming until stopLocation is
        // called.
        locationOption.setOnceLocation(false);
        locationOption.setWifiActiveScan(true);
        locationOption.setMockEnable(false);
        locationOption.setInterval(5000);
        mLocationClient.setLocationOption(locationOption);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Written by the listener and read by getAMapLocation after the latch opens.
     */
    private AMapLocation mLocation;
    private final AMapLocationClient mLocationClient;

    /**
     * Replaced on every request so each call waits on its own count of one.
     */
    private CountDownLatch mCountDownLatch;

    /**
     * Locks both the instance and the class, so concurrent requests run one after another.
     */
    public synchronized AMapLocation getAMapLocation() {
        synchronized (AmpHelper.class) {
            // Cleared so a fix left from an earlier request is not returned.
            mLocation = null;
            SimpleAmpLocationListener simpleAmpLocationListener = new SimpleAmpLocationListener();
            // Each call installs a new listener in place of the last one on the shared client.
            mLocationClient.setLocationListener(simpleAmpLocationListener);
            // The latch is created before startLocation, so a callback that arrives at once counts
            // down this request's latch.
            mCountDownLatch = new CountDownLatch(1);
            mLocationClient.startLocation();
            try {
                // await has no timeout, so the caller stays blocked until the listener fires; on
                // interrupt it returns whatever mLocation holds, possibly null.
                mCountDownLatch.await();
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage(), e);
            }
            return mLocation;
        }
    }

    private class SimpleAmpLocationListener implements AMapLocationListener {
        private SimpleAmpLocationListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Stored before any check, so error results and null also reach the caller, who must
            // check getErrorCode.
            mLocation = aMapLocation;
            if (aMapLocation == null) {
                Logger.e(TAG, "location Error");
                mLocationClient.stopLocation();
            } else {
                // On success location is not stopped, so later callbacks overwrite mLocation;
                // counting down an already-open latch has no effect.
                if (aMapLocation.getErrorCode() == 0) {
                    Logger.d(TAG, "onLocationChanged: ");
                } else {
                    Logger.e(TAG, "location Error, ErrCode: "
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    mLocationClient.stopLocation();
                }
            }
            // The null check covers a callback arriving before any request has created a latch.
            if (mCountDownLatch != null) {
                mCountDownLatch.countDown();
            }
        }
    }
}
