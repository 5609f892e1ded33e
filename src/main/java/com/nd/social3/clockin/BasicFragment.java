package com.nd.social3.clockin;

/**
 * The fragments of the clock-in screens: as those of the activity screens (business context id
 * from the arguments, view models of the activity).
 */
public class BasicFragment extends com.nd.sdp.social3.activitypro.BasicFragment {
}
