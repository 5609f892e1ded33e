/*
 * Hosts AppraisalContainerFragment in fl_content. Its config comes from a Serializable extra set
 * by launch or, when that extra is absent, from string extras named after the page parameters.
 */
package com.nd.sdp.android.appraise.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.fragment.AppraisalContainerFragment;

/**
 * Hosts the appraisal home (AppraisalContainerFragment): started with a Config, or as the page
 * "others" with the page's parameters.
 */
public class AppraisalActivity extends AppCompatActivity {
    private static final String CONFIG = "config";

    public static void launch(Activity activity, AppraisalContainerFragment.Config config) {
        Intent intent = new Intent(activity, AppraisalActivity.class);
        // Config must be Serializable, since putExtra and getSerializableExtra carry it that way.
        intent.putExtra(CONFIG, config);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apc_activity_appraisal);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the fragment already added, and adding again would stack a second one.
        if (savedInstanceState == null) {
            AppraisalContainerFragment.Config config = (AppraisalContainerFragment.Config) getIntent().getSerializableExtra(CONFIG);
            // No config extra means the activity was opened as a page, so every field is read from
            // string extras, and missing ones come back null.
            if (config == null) {
                config = fromPageParams(getIntent());
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, AppraisalContainerFragment.newInstance(config))
                    .commit();
        }
    }

    private static AppraisalContainerFragment.Config fromPageParams(Intent intent) {
        return new AppraisalContainerFragment.Config.Builder()
                .setBizId(intent.getStringExtra("biz_id"))
                .setBizCode(intent.getStringExtra("biz_code"))
                .setObjectId(intent.getStringExtra("object_id"))
                .setObjectName(intent.getStringExtra("object_name"))
                .setBizContainer(intent.getStringExtra("biz_container"))
                .setBizField1(intent.getStringExtra("biz_field1"))
                .setBizField2(intent.getStringExtra("biz_field2"))
                .setGroupCode(intent.getStringExtra("group_code"))
                .setRole(intent.getStringExtra("role"))
                .setTitle(intent.getStringExtra("title"))
                .setShowAppraiseEntrance(Boolean.parseBoolean(intent.getStringExtra("show_appraise_entrance")))
                .build();
    }
}
