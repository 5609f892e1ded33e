package com.nd.sdf.activityui.participant.adapter;

public class ActUserBaseAdapter {
}
