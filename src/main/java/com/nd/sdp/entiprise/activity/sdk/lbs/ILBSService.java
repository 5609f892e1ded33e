/*
 * Implementations open a map at the given coordinates and name, and report failure as
 * ActLBSException.
 */
package com.nd.sdp.entiprise.activity.sdk.lbs;

import android.content.Context;

/**
 * Location services of the activity SDK: shows a place on a map.
 */
public interface ILBSService {

    void goToMap(double latitude, double longitude, String name, Context context) throws ActLBSException;
}
