package com.nd.apf.update.ui;

/**
 * The update page as offered after a crash; the activity guard keeps other pages off it as off
 * the update page.
 */
public class UpgradeOnCrashActivity extends UpdateActivity {
}
