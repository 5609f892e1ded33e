/*
 * Reports each screen's resume and pause to the analytics helper, so every subclass is tracked
 * just by extending this class.
 */
package com.nd.sdf.activityui.base;

import android.support.v7.app.AppCompatActivity;

import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;

/**
 * The activity screens: each tells the analytics when it shows and hides, by its class name.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // getClass() is the running subclass, so each screen reports under its own simple name and
        // not as BaseActivity.
        ActMobClickAgentUtil.resumeActivity(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActMobClickAgentUtil.pauseActivity(this, getClass().getSimpleName());
    }
}
