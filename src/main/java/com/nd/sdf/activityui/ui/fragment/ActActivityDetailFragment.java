package com.nd.sdf.activityui.ui.fragment;

public class ActActivityDetailFragment {
}
