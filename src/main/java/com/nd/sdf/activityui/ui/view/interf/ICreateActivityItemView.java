package com.nd.sdf.activityui.ui.view.interf;

public interface ICreateActivityItemView {
}
