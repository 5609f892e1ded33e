package com.nd.sdf.activityui.view.mvpview;

public interface IActivitySignslView {
}
