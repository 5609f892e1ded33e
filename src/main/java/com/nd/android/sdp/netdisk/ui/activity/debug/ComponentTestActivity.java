/*
 * Builds a column of buttons in code, one per page of the net disk component, each opening that
 * page through the container when tapped.
 */
package com.nd.android.sdp.netdisk.ui.activity.debug;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.sdp.netdisk.NetdiskComponent;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The component's test page: opens each of its pages through the container.
 */
public class ComponentTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final String page : new String[]{NetdiskComponent.PAGE_FILE_LIST, NetdiskComponent.PAGE_DIRECTORY_LIST}) {
            Button button = new Button(this);
            button.setText(page);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppFactory.instance().goPage(ComponentTestActivity.this,
                            "cmp://" + NetdiskComponent.NETDISK_COMPONENT_ID + "/" + page);
                }
            });
            layout.addView(button);
        }
        setContentView(layout);
    }
}
