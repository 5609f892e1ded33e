package com.nd.commonResource.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The social components' base page: an AppCompat activity with a toolbar of its own.
 */
public class SocialBaseCompatActivity extends AppCompatActivity {
}
