package com.nd.sdf.activityui;

public class ActUICfg {
}
