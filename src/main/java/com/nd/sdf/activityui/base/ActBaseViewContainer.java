package com.nd.sdf.activityui.base;

public class ActBaseViewContainer {
}
