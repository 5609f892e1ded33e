package com.nd.sdf.activityui.ui.view.impl;

public class NormalActivityItemViewImp {
}
