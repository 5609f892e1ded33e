/*
 * A test page: it fills the id field from the intent's "videoId" extra, and on Play checks the
 * field and opens the component's playVideo page through AppFactory with the id as its videoId
 * parameter.
 */
package com.nd.sdp.android.efv.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nd.sdp.android.efv.R;
import com.nd.sdp.android.efv.utils.SdpConfigUtil;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 全屏播放测试页: plays the video of the id typed in (the page's "videoId" parameter fills it).
 */
public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.efv_activity_test);
        final EditText videoId = (EditText) findViewById(R.id.et_efv_video_id);
        videoId.setText(getIntent().getStringExtra("videoId"));
        findViewById(R.id.btn_efv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = videoId.getText().toString().trim();
                // An empty or blank id shows an error on the field and opens nothing; trimming
                // makes an id of only spaces count as empty.
                if (TextUtils.isEmpty(id)) {
                    videoId.setError(getString(R.string.efv_video_id_empty));
                    return;
                }
                // Uri.encode keeps ids holding spaces, '&' or '=' from breaking the query; the
                // address uses the component id held in SdpConfigUtil, so setComponentId must have
                // run before a click.
                AppFactory.instance().goPage(TestActivity.this, "cmp://" + SdpConfigUtil.getComponentId()
                        + "/playVideo?videoId=" + Uri.encode(id));
            }
        });
    }
}
