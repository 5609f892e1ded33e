/*
 * Lets the user walk down the net disk's folders within one screen and returns the chosen file to
 * the caller through setResult. A folder tap pushes the current folder id and title onto two
 * stacks and reloads, and back pops them. A file tap answers the file's id, name and size, plus
 * its download URL when launch asked for one.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.sdp.netdisk.sdk.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Picks a file of the net disk for the page that asked: answers its id, name and size, and its
 * address when asked for.
 */
public class ChooseNetDiskFileActivity extends NetdiskListActivity {

    private static final String KEY_NEED_URL = "need_url";
    public static final String RESULT_ID = "dentry_id";
    public static final String RESULT_NAME = "name";
    public static final String RESULT_SIZE = "size";
    public static final String RESULT_URL = "url";

    /**
     * mPath and mTitles always grow and shrink together, one pair for each level entered.
     */
    private final Deque<String> mPath = new ArrayDeque<String>();
    private final Deque<CharSequence> mTitles = new ArrayDeque<CharSequence>();

    public static void launch(Activity activity, boolean needUrl, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseNetDiskFileActivity.class)
                .putExtra(KEY_NEED_URL, needUrl), requestCode);
    }

    @Override
    protected void onDentryClick(NetDiskDentry dentry) {
        if (dentry.isDir()) {
            // Example: starting at "root" and tapping folder "f1" pushes "root" and the current
            // title, then lists f1. Back from f1 pops both and lists "root" again.
            mPath.push(mParentId);
            mTitles.push(mTitle.getText());
            mParentId = dentry.getId();
            mTitle.setText(dentry.getName());
            load();
            return;
        }
        Intent data = new Intent().putExtra(RESULT_ID, dentry.getId())
                .putExtra(RESULT_NAME, dentry.getName()).putExtra(RESULT_SIZE, dentry.getSize());
        // need_url defaults to false, so the URL is included only when launch passed true.
        if (getIntent().getBooleanExtra(KEY_NEED_URL, false)) {
            data.putExtra(RESULT_URL, dentry.getUrl());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /** Back goes up a folder, and leaves from the top one. */
    @Override
    public void onBackPressed() {
        // Empty stacks mean the top folder is shown, so back closes the screen. With no setResult
        // the caller receives RESULT_CANCELED.
        if (mPath.isEmpty()) {
            super.onBackPressed();
            return;
        }
        mParentId = mPath.pop();
        mTitle.setText(mTitles.pop());
        if (NetDiskRoot.ROOT_ID.equals(mParentId)) {
            // When back returns to the top folder, the title is reset from the resource string
            // rather than the saved text.
            mTitle.setText(com.nd.app.factory.chinesepropertyedu.R.string.netdisk_title);
        }
        load();
    }
}
