package com.nd.sdf.activityui.participant.adapter;

public class ActActivityPartakeAdapter {
}
