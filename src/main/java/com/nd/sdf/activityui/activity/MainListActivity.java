package com.nd.sdf.activityui.activity;

public class MainListActivity {
}
