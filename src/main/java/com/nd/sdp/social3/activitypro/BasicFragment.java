package com.nd.sdp.social3.activitypro;

public class BasicFragment {
}
