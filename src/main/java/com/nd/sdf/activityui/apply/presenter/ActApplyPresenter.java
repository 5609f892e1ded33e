package com.nd.sdf.activityui.apply.presenter;

public class ActApplyPresenter {
}
