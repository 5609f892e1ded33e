package com.nd.sdf.activity;

public class ActivitySdkFactory {
}
