package com.nd.sdp.uc.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the sign-in (UC) service's find-password step two: the service would send a code
 * to the mobile number that step one gives ("intent_mobile"); the stand-in shows that number.
 */
public class UcFindPasswordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView mobile = new TextView(this);
        mobile.setText(getIntent().getStringExtra("intent_mobile"));
        setContentView(mobile);
    }
}
