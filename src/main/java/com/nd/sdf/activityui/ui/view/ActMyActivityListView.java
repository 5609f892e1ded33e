package com.nd.sdf.activityui.ui.view;

public class ActMyActivityListView {
}
