package com.nd.sdp.android.common.res;

import android.support.v7.app.AppCompatActivity;

/**
 * The common pages' base: an AppCompat activity that sets its own toolbar.
 */
public class CommonBaseCompatActivity extends AppCompatActivity {
}
