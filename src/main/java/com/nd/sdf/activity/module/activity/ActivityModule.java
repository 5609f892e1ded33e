package com.nd.sdf.activity.module.activity;

public class ActivityModule {
}
