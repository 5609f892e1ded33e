package com.nd.sdf.activityui.area_tree;

public class AreaPresenter {
}
