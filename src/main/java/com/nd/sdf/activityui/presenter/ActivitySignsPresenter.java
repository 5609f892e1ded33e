package com.nd.sdf.activityui.presenter;

public class ActivitySignsPresenter {
}
