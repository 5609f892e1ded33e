/*
 * Builds a text box and a button in code. The button passes the typed address as the url parameter
 * to the commonweb launcher.
 */
package com.nd.hy.android.elearning.h5container.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.hy.android.elearning.h5container.utils.H5ContainerLaunchUtil;

/**
 * 测试页：输入地址后在 H5 容器中打开
 */
public class H5ContainerTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText etUrl = new EditText(this);
        Button btnGo = new Button(this);
        // The button's label is the commonweb page name.
        btnGo.setText(H5ContainerLaunchUtil.PAGE_NAME_COMMONWEB);
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // The text is sent exactly as typed, with no check; an empty box gives an empty
                // url.
                data.putString(H5ContainerLaunchUtil.PAGE_PARAM_URL, etUrl.getText().toString());
                H5ContainerLaunchUtil.startCommonWebActiviry(H5ContainerTestActivity.this, data);
            }
        });
        root.addView(etUrl);
        root.addView(btnGo);
        setContentView(root);
    }
}
