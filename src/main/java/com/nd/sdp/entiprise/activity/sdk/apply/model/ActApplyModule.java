package com.nd.sdp.entiprise.activity.sdk.apply.model;

public class ActApplyModule {
}
