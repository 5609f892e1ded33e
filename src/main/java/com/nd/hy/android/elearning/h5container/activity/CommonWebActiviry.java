/*
 * Hosts one CommonWebFragment in a single-container layout.
 */
package com.nd.hy.android.elearning.h5container.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.elearning.h5container.fragment.CommonWebFragment;

/**
 * 带标题栏的 H5 页面（name、url、customtype 由启动参数给出）
 */
public class CommonWebActiviry extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.el_spec_activity_single_fragment);
        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on first creation; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new CommonWebFragment()).commit();
        }
    }
}
