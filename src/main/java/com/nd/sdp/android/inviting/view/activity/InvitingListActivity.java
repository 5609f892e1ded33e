/*
 * Shows the invitation menu screen with two entries, share and invite-by-code, both driven by the
 * values in InvitingComponent.mPropertyMap. The share entry copies those values into a map and
 * fires it as an app-factory event. The code entry opens InvitingByCodeActivity only when a
 * "shareQR" value is present. If mPropertyMap is null, a click on either entry does nothing beyond
 * its statistics event. Activity results are forwarded as a separate app-factory event, and
 * onResume/onPause bracket the page with start and end statistics events.
 */
package com.nd.sdp.android.inviting.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.inviting.InvitingComponent;
import com.nd.sdp.android.inviting.R;
import com.nd.sdp.android.inviting.util.StatisticHelper;
import com.nd.sdp.android.inviting.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class InvitingListActivity extends SocialBaseCompatActivity {

    private Toolbar toolbar;

    public InvitingListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The "showBack" extra decides whether the toolbar shows an up arrow; it defaults to
        // false, so a launch without the extra gets no arrow.
        final boolean isFromSecond = getIntent().getBooleanExtra("showBack", false);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.inviting_title);
            actionBar.setDisplayHomeAsUpEnabled(isFromSecond);
        }
        // The navigation click only finishes the screen; it is reachable only when the up arrow
        // was enabled above.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                InvitingListActivity.this.finish();
            }
        });

        findViewById(R.id.inviting_weixin_rlyt).setOnClickListener(
                new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // The statistics event is sent after byShare even when byShare did nothing
                        // because mPropertyMap is null.
                        byShare(v);
                        StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_inviting_event_on_fangshi_clicked");
                    }
                }
        );

        findViewById(R.id.inviting_code_rlyt).setOnClickListener(
                new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Here the statistics event goes out before byCode, so it is recorded even
                        // when byCode only shows a toast or does nothing.
                        StatisticHelper.INSTANCE.sendCustomEvent(getApplicationContext(), "social_inviting_event_on_tocode_clicked");
                        byCode(v);
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause send paired start/end events under the same page name, so each visible
        // stretch of the screen is reported as one page view.
        StatisticHelper.INSTANCE.sendLifeEvent(this, "onResume");
        StatisticHelper.INSTANCE.sendPageEvent(this, "onPageStart", "social_inviting_page_review_index");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticHelper.INSTANCE.sendLifeEvent(this, "onPause");
        StatisticHelper.INSTANCE.sendPageEvent(this, "onPageEnd", "social_inviting_page_review_index");
    }

    public void back(View view) {
        finish();
    }

    /**
     * The View argument is not used; with a null mPropertyMap the click is silently ignored.
     */
    public void byShare(View view) {
        if (InvitingComponent.mPropertyMap != null) {
            startShareWeiXin();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Packs the raw request code, result code and Intent (which may be null) into a map and
        // triggers "event_authorize_callback"; this activity does nothing else with the result.
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("share_request_code", requestCode);
        param.put("share_result_code", resultCode);
        param.put("share_data", data);

        AppFactory.instance().triggerEvent(this, "event_authorize_callback", param);
    }

    private void startShareWeiXin() {
        MapScriptable<String, Object> param = new MapScriptable<>();
        // When the activity is hosted inside a parent activity, the parent is handed over as the
        // share host; otherwise this activity is.
        if (this.getParent() != null) {
            param.put("share_activity_inst", this.getParent());
        } else {
            param.put("share_activity_inst", this);
        }
        // The four values are read from the property map at click time, so changes to the map
        // after the screen opened are picked up.
        param.put("shareTitle", InvitingComponent.mPropertyMap.get("shareTitle"));
        param.put("shareContent", InvitingComponent.mPropertyMap.get("shareContent"));
        param.put("shareJumpWebURL", InvitingComponent.mPropertyMap.get("shareJumpWebURL"));
        param.put("shareImgURL", InvitingComponent.mPropertyMap.get("shareImgURL"));
        param.put("shareBizType", "android_inviting");

        AppFactory.instance().triggerEvent(this, "event_socialshare_present_menu", param);
    }

    public void byCode(View view) {
        if (InvitingComponent.mPropertyMap != null) {
            // Only the presence of "shareQR" is checked here; the intent started below carries no
            // extras.
            String qrCodeUrl = InvitingComponent.mPropertyMap.get("shareQR");
            // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty value both
            // show the "not set" toast.
            if (TextUtils.isEmpty(qrCodeUrl)) {
                ToastUtil.showToast(this, R.string.inviting_code_not_set);
            } else {
                Intent localItnt = new Intent();
                localItnt.setClass(this, InvitingByCodeActivity.class);
                startActivity(localItnt);
            }
        }
    }

}
