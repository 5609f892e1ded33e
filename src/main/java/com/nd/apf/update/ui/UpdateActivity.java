/*
 * Shows an offered version and drives its update through IPresenterImp. The version map, reminder
 * interval and mobile-data flag come from the intent. The buttons call the presenter to start the
 * update, or to exit or postpone it. As an IDownProgressObserver the page receives progress and
 * states. A finished download or patch goes back to the presenter, and any other state updates the
 * progress bar and the update button.
 */
package com.nd.apf.update.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.apf.update.download.IDownProgressObserver;
import com.nd.apf.update.version.impl.DefaultVersionInfo;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.app.factory.chinesepropertyedu.R;

import java.util.Map;

/**
 * The update page: shows the new version and its notes, the mobile-data tip, and offers to update
 * now or later (a forced update offers to leave the app instead of later). A forced update stays
 * open to show the download and installs the package when it is there.
 */
public class UpdateActivity extends Activity implements IView, IActivityCallBack, IDownProgressObserver {
    private IPresenterImp mPresenter;
    private IVersionInfo mVersionInfo;
    private TextView mTip;
    private ProgressBar mProgress;
    private Button mUpdate;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apf_update_activity);
        // Touches outside the dialog-styled page do not close it, so only the buttons or keys
        // dismiss it.
        setFinishOnTouchOutside(false);
        // Same field names VersionTools.VersionInfo2Map writes, so the map from the intent reads
        // back as the version that was sent.
        mVersionInfo = new DefaultVersionInfo((Map<String, Object>) getIntent().getSerializableExtra(".EXTRA_VERSION_INFO"));
        // Used only by the later button, which hands it to the presenter's cancel.
        final int dontRemindUpdateInterval = getIntent().getIntExtra("dont_remind_update_interval", 0);
        mPresenter = new IPresenterImp(mVersionInfo, this);
        mTip = (TextView) findViewById(R.id.apf_update_tip);
        mProgress = (ProgressBar) findViewById(R.id.apf_update_progress);
        mUpdate = (Button) findViewById(R.id.apf_update_ok);
        Button later = (Button) findViewById(R.id.apf_update_cancel);
        ((TextView) findViewById(R.id.apf_update_version)).setText(
                getString(R.string.new_common_update_new_version, mVersionInfo.getVersionName()));
        ((TextView) findViewById(R.id.apf_update_describe)).setText(mVersionInfo.getDescription());
        // A forced update cannot be postponed, so the second button exits the app instead.
        later.setText(mVersionInfo.isForceUpdate() ? R.string.new_common_update_exit : R.string.new_common_update_later);
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user saw the mobile-data tip, so the download may run off Wi-Fi.
                mPresenter.beginUpdate(UpdateActivity.this, mVersionInfo.isForceUpdate(), true);
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVersionInfo.isForceUpdate()) {
                    mPresenter.exitApplication(UpdateActivity.this);
                } else {
                    mPresenter.cancel(UpdateActivity.this, dontRemindUpdateInterval);
                }
            }
        });
        mPresenter.initBroadCast(this, this);
        // The mobile-data tip is set once, when the page is created.
        mPresenter.update3GTip(this);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes through the presenter, which can call superOnKeyDown for the default
        // handling.
        return mPresenter.onKeyDown(this, keyCode, event);
    }

    @Override
    public boolean superOnKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void update3GTip(String networkTip, int visible) {
        mTip.setText(networkTip);
        mTip.setVisibility(visible);
    }

    @Override
    public void updateDownloadStatus(ChainState.DownStatus status) {
        // The bar appears on DOWNLOAD_BEGIN and keeps its current visibility for other states;
        // onProgress shows it as well.
        mProgress.setVisibility(status == ChainState.DownStatus.DOWNLOAD_BEGIN ? View.VISIBLE : mProgress.getVisibility());
        // The update button is disabled only while a download is starting, so a second tap cannot
        // start another. Any other state enables it, for example a failure, so the user can retry.
        mUpdate.setEnabled(status != ChainState.DownStatus.DOWNLOAD_BEGIN);
        if (status == ChainState.DownStatus.DOWNLOAD_FAILED) {
            Toast.makeText(this, R.string.new_common_update_download_file_failed, Toast.LENGTH_SHORT).show();
        } else if (status == ChainState.DownStatus.FORCE_UPDATE) {
            mUpdate.setText(R.string.new_common_update_install);
        }
    }

    @Override
    public void onProgress(int progress) {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setProgress(progress);
    }

    @Override
    public void onStatus(ChainState.DownStatus status, Map<String, Object> extra) {
        // Finish and patch results carry extras the presenter acts on, so they go to it instead of
        // to the view.
        if (status == ChainState.DownStatus.DOWNLOAD_FINISH) {
            mPresenter.downSuccess(this, extra);
        } else if (status == ChainState.DownStatus.PATCH_SUCCESS) {
            mPresenter.patchSuccess(this, extra);
        } else {
            updateDownloadStatus(status);
        }
    }
}
