package com.nd.sdf.activityui.di;

public class Dagger {
}
