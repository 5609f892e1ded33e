package com.nd.sdp.social3.activitypro.ui.adapter;

public class ListLoadingMore {
}
