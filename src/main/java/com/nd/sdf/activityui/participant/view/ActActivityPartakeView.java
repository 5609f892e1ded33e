package com.nd.sdf.activityui.participant.view;

public class ActActivityPartakeView {
}
