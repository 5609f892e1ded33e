package com.nd.sdf.activityui.ui.activity;

import com.nd.sdf.activityui.base.BaseActivity;

/**
 * The screens of the user's own activities.
 */
public class ActBaseActivity extends BaseActivity {
}
