/*
 * Download observer callbacks for one activity. Every pause, finish, cancel or error hides the
 * loading dialog shown under a fixed tag. A completed download first records its local path in
 * preferences under the dentry id, then opens the file.
 */
package com.nd.sdf.activityui.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.R;

/**
 * Hears the download of an attachment (by its address): shows that it is under way, and when it
 * is done keeps where it went (by dentry id) and opens it.
 */
public class DownLoadAttachListener implements DownloadObserver.OnDownloadLisener {

    private static final String DIALOG_TAG = "act_download_attach";
    private final Activity mActivity;

    public DownLoadAttachListener(Activity activity) {
        mActivity = activity;
    }

    public void showLoadingDialog() {
        // The activity is cast here, so the listener needs a FragmentActivity. Because the tag is
        // fixed, there is one loading dialog per activity at a time.
        DialogUtil.showDoingDialog((FragmentActivity) mActivity, DIALOG_TAG);
    }

    private void hideLoadingDialog() {
        DialogUtil.hideConfirmDialog((FragmentActivity) mActivity, DIALOG_TAG);
    }

    @Override
    public void onPause(String id) {
        hideLoadingDialog();
    }

    @Override
    public void onComplete(String url) {
        hideLoadingDialog();
        // The local path is rebuilt from the address rather than reported by the download, so it
        // must match where the file was actually saved.
        String path = ActFileHelp.getDownloadAttachFilePath(ActFileHelp.getDownloadAttachFileName(url), mActivity);
        // Keyed by the dentry id taken from the address, so later lookups need that id rather than
        // the URL.
        new ActSharedPreferencesUtil(mActivity).putString(ActFileHelp.getDownloadAttachDentryIdName(url), path);
        ActivityDetailUtil.openAttachIntent(path, mActivity);
    }

    @Override
    public void onProgress(String id, long downloadLength, long fileLength) {
        // Hides the dialog once the downloaded length reaches a known total. An unknown total (0
        // or less) leaves the dialog showing.
        if (fileLength > 0 && downloadLength >= fileLength) {
            hideLoadingDialog();
        }
    }

    /** A download cancelled (by its address), or one that could not start (with why). */
    @Override
    public void onCancel(String idOrMessage) {
        hideLoadingDialog();
        // The same callback carries either a download address or an error text. Anything that does
        // not start with "http" is taken as a message and shown.
        if (!idOrMessage.startsWith("http")) {
            EntToastUtil.show(mActivity, idOrMessage);
        }
    }

    @Override
    public void onError(String id, int errorState) {
        hideLoadingDialog();
        EntToastUtil.show(mActivity, mActivity.getString(R.string.act_load_exception));
    }
}
