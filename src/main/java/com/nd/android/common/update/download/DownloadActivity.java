/*
 * Builds its layout in code from the VersionInfo in the intent and registers as a download
 * observer for the whole life of the screen. Pressing download installs a package that is already
 * on disk. Otherwise it sends a local broadcast that DownloadManager turns into a DownloadService
 * start, and disables the button meanwhile. Every observer callback is posted with runOnUiThread,
 * which runs it at once when already on the UI thread. A finished patch is then installed, and a
 * failed download re-enables the button.
 */
package com.nd.android.common.update.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.common.update.R;
import com.nd.android.common.update.interceptor.ChainState;
import com.nd.android.common.update.interfaces.internalInterceptors.IDownProgressObserver;
import com.nd.android.common.update.utils.DownloadManager;
import com.nd.android.common.update.utils.DownloadObsManager;
import com.nd.component.update.ToolsUtil;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.update.VersionInfo;

import java.util.Map;

/**
 * The update screen: the new version and its description, "download" (or install, when the
 * package is already on disk) with the progress, and "later" for an update that is not forced,
 * which holds automatic prompts back for a day.
 */
public class DownloadActivity extends Activity implements IDownProgressObserver {
    /**
     * Every instance registers with DownloadObsManager under this same key, so a newer screen
     * replaces an older one's entry, and the onDestroy of either one removes the key.
     */
    private static final String TAG = DownloadActivity.class.getSimpleName();

    private VersionInfo mVersionInfo;
    private TextView mProgress;
    private Button mDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read under .EXTRA_VERSION_INFO, the same extra key that DownloadManager reads and
        // writes.
        mVersionInfo = (VersionInfo) getIntent().getSerializableExtra(".EXTRA_VERSION_INFO");
        // With no version there is nothing to show, so the screen closes before it registers; the
        // removeObserver call in onDestroy then removes a key that is not there and changes
        // nothing.
        if (mVersionInfo == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getString(R.string.setting_download_content, mVersionInfo.version_name));
        layout.addView(title);
        TextView describe = new TextView(this);
        describe.setText(mVersionInfo.version_describe);
        layout.addView(describe);
        mProgress = new TextView(this);
        layout.addView(mProgress);
        mDownload = new Button(this);
        mDownload.setText(R.string.setting_to_download);
        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        layout.addView(mDownload);
        // Only an update that is not forced gets the later button, so a forced update shows
        // download as the only button.
        if (!mVersionInfo.isForceUpdate()) {
            Button later = new Button(this);
            later.setText(R.string.setting_cancel);
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the moment one day ahead: a press at time t saves t + 86,400,000 ms.
                    new SharedPreferencesUtil(DownloadActivity.this).putLong("next_update_timeMillis",
                            System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
                    finish();
                }
            });
            layout.addView(later);
        }
        setContentView(layout);
        // Registered after the views exist, because the callbacks write to mProgress and
        // mDownload.
        DownloadObsManager.getInstance().addObserver(TAG, this);
    }

    private void download() {
        // Looks for the full package (isPatch false) at its local path for this version.
        String apkPath = ToolsUtil.getLocalFilePath(this, mVersionInfo, false);
        if (ToolsUtil.isUpdateFileExist(apkPath, mVersionInfo, false)) {
            Tools.installApk(apkPath, this);
        } else {
            // Stays disabled until a DOWNLOAD_FAIL comes back, so repeated presses send no further
            // start requests.
            mDownload.setEnabled(false);
            // DownloadManager's UI receiver starts the service only for this event name with a
            // non-null version, and it hears the broadcast only after rigisterUIEventBroadCast has
            // run.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(DownloadManager.ACTION_FORCE_UPDATE)
                    .putExtra("ui_click_event", "download").putExtra(".EXTRA_VERSION_INFO", mVersionInfo));
        }
    }

    @Override
    public void updateProgress(final int percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the value that DownloadManager computed, so 42 becomes "42%".
                mProgress.setText(percent + "%");
            }
        });
    }

    @Override
    public void updateDownloadStatus(final ChainState.DownStatus updateState, final Map<String, Object> extras) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A successful patch carries the merged package's path under newApkPath, and that
                // package is installed directly; DOWNLOAD_FINISH, PATCHING and PATCH_FAIL change
                // nothing on this screen.
                if (updateState == ChainState.DownStatus.PATCH_SUCCESS) {
                    Tools.installApk((String) extras.get("newApkPath"), DownloadActivity.this);
                } else if (updateState == ChainState.DownStatus.DOWNLOAD_FAIL) {
                    // Lets the user press download again after a failure.
                    mDownload.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity goes, so DownloadManager stops notifying this screen.
        DownloadObsManager.getInstance().removeObserver(TAG);
        super.onDestroy();
    }
}
