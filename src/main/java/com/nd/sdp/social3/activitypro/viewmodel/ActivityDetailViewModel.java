package com.nd.sdp.social3.activitypro.viewmodel;

public class ActivityDetailViewModel {
}
