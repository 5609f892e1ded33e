package com.nd.sdp.social3.activitypro.helper;

public class RBACHelper {
}
