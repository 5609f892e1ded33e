package com.nd.sdf.activityui.apply.view;

public interface IActApplyView {
}
