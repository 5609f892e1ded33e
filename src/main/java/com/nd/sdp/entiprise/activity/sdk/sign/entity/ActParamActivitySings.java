/*
 * ActSignDao posts these public fields as the request body and also uses activity_id in its path.
 */
package com.nd.sdp.entiprise.activity.sdk.sign.entity;

/**
 * A sign-in (sign_type 1) or sign-out (2) at an activity, where the user is; with warning_ignore 1
 * the service takes it even far from the activity's place.
 */
public class ActParamActivitySings {

    public int sign_type;
    public String activity_id;
    public String lat;
    public String lng;
    public int warning_ignore;
}
