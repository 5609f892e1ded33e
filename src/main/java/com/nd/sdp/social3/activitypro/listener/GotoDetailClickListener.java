package com.nd.sdp.social3.activitypro.listener;

public class GotoDetailClickListener {
}
