/*
 * Shows one net disk folder; each subfolder opens as a new instance of this screen. When started
 * with an md5 and a file name, it shows an action button that saves that file into the current
 * folder through NetDiskRoot.quickUpload on the app executor, then reports the result and reloads.
 * The md5 and name are passed on to every subfolder screen, so the button stays available while
 * browsing.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * A folder of the net disk. Opened to save a file (md5 and file name given), it offers to save
 * the file into the folder shown, with no upload (the content service has it by its md5).
 */
public class DirectoryListActivity extends NetdiskListActivity {

    private static final String KEY_MD5 = "md5";
    private static final String KEY_FILENAME = "filename";

    private String mMd5;
    private String mFileName;

    public static void startQuickUpload(Context context, String md5, String filename) {
        // If either value is empty, only a toast is shown and no screen is started.
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(filename)) {
            Toast.makeText(context, R.string.netdisk_no_file, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, DirectoryListActivity.class)
                .putExtra(KEY_MD5, md5).putExtra(KEY_FILENAME, filename);
        // An activity started from a non-Activity context, such as a service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate finds mAction and starts the first load, so mAction exists before it is
        // set up here.
        super.onCreate(savedInstanceState);
        mMd5 = getIntent().getStringExtra(KEY_MD5);
        mFileName = getIntent().getStringExtra(KEY_FILENAME);
        // Without an md5, for example when opened from FileListActivity, the button is left as the
        // layout defines it.
        if (!TextUtils.isEmpty(mMd5)) {
            mAction.setVisibility(View.VISIBLE);
            mAction.setText(R.string.netdisk_save_here);
            mAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }
    }

    @Override
    protected void onDentryClick(NetDiskDentry dentry) {
        // A tap on a file does nothing on this screen.
        if (dentry.isDir()) {
            startActivity(new Intent(this, DirectoryListActivity.class).putExtra(KEY_DENTRY_ID, dentry.getId())
                    .putExtra(KEY_TITLE, dentry.getName()).putExtra(KEY_MD5, mMd5).putExtra(KEY_FILENAME, mFileName));
        }
    }

    private void save() {
        // With no signed-in user, only a toast is shown and no request is made.
        final NetDiskRoot root = NetDiskSdk.INSTANCE.getCurrentRoot();
        if (root == null) {
            Toast.makeText(this, R.string.netdisk_not_login, Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled during the request so a second tap cannot post a duplicate save.
        // It is enabled again on the UI thread whatever the outcome.
        mAction.setEnabled(false);
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    // mParentId is the folder on screen; quickUpload also drops that folder's
                    // cached list.
                    root.quickUpload(mParentId, mMd5, mFileName);
                    saved = true;
                } catch (DaoException e) {
                    saved = false;
                }
                // The result is copied into a final local so the UI-thread Runnable can read it.
                final boolean done = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAction.setEnabled(true);
                        Toast.makeText(DirectoryListActivity.this, done ? R.string.netdisk_saved
                                : R.string.netdisk_save_fail, Toast.LENGTH_SHORT).show();
                        if (done) {
                            // The list is reloaded only on success, so the saved file appears.
                            load();
                        }
                    }
                });
            }
        });
    }
}
