package com.nd.hy.android.platform.course.view.player;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.hy.android.platform.course.R;

/**
 * 重新下载提示: the downloaded file doesn't suit this device's player; play it anyway or download
 * it again.
 */
public class ReDownloadDialogFragment extends DialogFragment {

    public interface OnReDownloadListener {
        void onPlay(DialogFragment dialogFragment, CoursePlayerLauncher.Config config);

        void onReDownload(DialogFragment dialogFragment, CoursePlayerLauncher.Config config);
    }

    private final CoursePlayerLauncher.Config mConfig;
    private OnReDownloadListener mListener;

    public ReDownloadDialogFragment() {
        this(null);
    }

    public ReDownloadDialogFragment(CoursePlayerLauncher.Config config) {
        mConfig = config;
    }

    public void setOnReDownloadListener(OnReDownloadListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One the system makes again (rotation, restore) has neither the config nor the listener,
        // which only the launcher gives: it closes, and opening the resource again asks again.
        if (mListener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.plt_redownload_message)
                .setNegativeButton(R.string.plt_redownload_play, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onPlay(ReDownloadDialogFragment.this, mConfig);
                    }
                })
                .setPositiveButton(R.string.plt_redownload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onReDownload(ReDownloadDialogFragment.this, mConfig);
                    }
                })
                .create();
    }
}
