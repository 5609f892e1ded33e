package com.nd.sdf.activityui;

public class ActActivityInstance {
}
