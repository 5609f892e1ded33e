/*
 * Builds a page with a create button above a list of group rows. onCreate, and each return from
 * the create page with RESULT_OK, call load. load reads the groups on a background thread and
 * hands them to show on the UI thread, which clears the list and rebuilds every row. A failed read
 * is logged and shows an empty list.
 */
package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.activity.CreateOldGroupJoinActivity;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Stand-in for the IM module's group list (page "group_list"): the user's groups as the IM SDK
 * reads them from the group server, a tap opening the group's chat, and the create action, which
 * starts the project's create-group page (CreateOldGroupJoinActivity); a group made there is listed
 * when the page comes back.
 */
public class GroupListActivity extends Activity {

    private static final int REQUEST_CREATE_GROUP = 1;
    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        Button create = new Button(this);
        create.setText("创建群组");
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateOldGroupJoinActivity.start(GroupListActivity.this, new ArrayList<String>(), REQUEST_CREATE_GROUP);
            }
        });
        page.addView(create);
        mList = new LinearLayout(this);
        mList.setOrientation(LinearLayout.VERTICAL);
        page.addView(mList);
        setContentView(page);
        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CREATE_GROUP && resultCode == RESULT_OK) {
            load();
        }
    }

    private void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Group> groups;
                try {
                    groups = _IMManager.instance.getMyGroups().getGroups();
                } catch (Exception e) {
                    Logger.w(GroupListActivity.class, "no groups: " + e.getMessage());
                    groups = new ArrayList<>();
                }
                final List<Group> shown = groups;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(shown);
                    }
                });
            }
        }, "im-groups").start();
    }

    private void show(List<Group> groups) {
        mList.removeAllViews();
        for (final Group group : groups) {
            TextView row = new TextView(this);
            row.setPadding(24, 24, 24, 24);
            row.setText(group.getName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.goChatActivity(GroupListActivity.this, String.valueOf(group.getGid()), group.getName(), "", true);
                }
            });
            mList.addView(row);
        }
    }
}
