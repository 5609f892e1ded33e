/*
 * The page sets up a toolbar whose back arrow closes it, loads the QR image with Glide, hands the
 * SMS text to InvitingService on a button click, and reports page start and end to StatisticHelper
 * on resume and pause.
 */
package com.nd.sdp.android.inviting.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.inviting.InvitingComponent;
import com.nd.sdp.android.inviting.InvitingService;
import com.nd.sdp.android.inviting.PropertyKeys;
import com.nd.sdp.android.inviting.R;
import com.nd.sdp.android.inviting.util.StatisticHelper;

/**
 * The invitation by QR code: shows the code picture of the share settings ("shareQR") and sends
 * the invitation text ("shareSMS") by SMS.
 */
public class InvitingByCodeActivity extends SocialBaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_by_code);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called just
        // above.
        getSupportActionBar().setTitle(R.string.inviting_code_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the static map filled by InvitingComponent.onInit; if that has not run, the map is
        // null and this throws.
        Glide.with(this).load(InvitingComponent.mPropertyMap.get(PropertyKeys.INVITE_SHARE_QR))
                .into((ImageView) findViewById(R.id.inviting_qr_img));
        findViewById(R.id.inviting_sms_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is counted before the SMS share starts.
                StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), StatisticHelper.EVENT_SOCIAL_INVITING_EVENT_ON_DUANXING_CLICKED);
                // The activity itself is passed as the context for the share, not the clicked
                // view's.
                InvitingService.getInstance().shareBySms(InvitingByCodeActivity.this,
                        InvitingComponent.mPropertyMap.get(PropertyKeys.INVITE_SHARE_SMS));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start on each resume and end on each pause pair up, so each visible span counts once.
        StatisticHelper.INSTANCE.sendPageEvent(this, "onPageStart", StatisticHelper.PAGE_SOCIAL_INVITING_PAGE_REVIEW_TWOCODE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticHelper.INSTANCE.sendPageEvent(this, "onPageEnd", StatisticHelper.PAGE_SOCIAL_INVITING_PAGE_REVIEW_TWOCODE);
    }
}
