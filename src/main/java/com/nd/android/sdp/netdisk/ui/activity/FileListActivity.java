/*
 * The entry screen, which lists the top net disk folder. start adds NEW_TASK when the context is
 * not an Activity. Folder taps open DirectoryListActivity with no md5, so no save button appears
 * there, and file taps are ignored.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.netdisk.sdk.bean.NetDiskDentry;

/**
 * The net disk's first page: the top folder of the user's net disk.
 */
public class FileListActivity extends NetdiskListActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FileListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onDentryClick(NetDiskDentry dentry) {
        if (dentry.isDir()) {
            startActivity(new Intent(this, DirectoryListActivity.class)
                    .putExtra(KEY_DENTRY_ID, dentry.getId()).putExtra(KEY_TITLE, dentry.getName()));
        }
    }
}
