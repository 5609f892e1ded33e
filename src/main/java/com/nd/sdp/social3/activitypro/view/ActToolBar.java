package com.nd.sdp.social3.activitypro.view;

public class ActToolBar {
}
