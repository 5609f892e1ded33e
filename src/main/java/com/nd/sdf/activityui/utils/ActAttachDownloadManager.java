/*
 * Downloads one attachment to the app's SD-card root directory and opens it once it finishes. The
 * file name is fixed in the constructor. startDownLoad checks its inputs, builds DownloadOptions
 * and hands the URL to the shared DownloadManager. When the download ends, the manager calls
 * OpnAction to open the file.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.OpenAction;
import com.nd.sdf.activityui.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 附件下载
 *
 */
public class ActAttachDownloadManager {

    private Context mContext;
    private DownloadOptions mOptions;

    private final String mFileName;

    public ActAttachDownloadManager(String fileName) {
        mFileName = fileName;
    }

    /**
     * An empty URL or an empty file name calls the listener's onCancel with the load-exception
     * message and starts nothing.
     */
    public void startDownLoad(Context context, String url, DownloadObserver.OnDownloadLisener lisener) {

        if (TextUtils.isEmpty(url)) {
            lisener.onCancel(context.getString(R.string.act_load_exception));
            return;
        }

        if (TextUtils.isEmpty(mFileName)) {
            lisener.onCancel(context.getString(R.string.act_load_exception));
            return;
        }

        mContext = context;
        // The options save the file under the app root directory, open it with OpnAction and show
        // no notification bar.
        mOptions = new DownloadOptionsBuilder()
                .fileName(mFileName)// 设置文件名
                .parentDirPath(AppFactory.instance().getAppRootSdCardDir(mContext))// 设置父目录
                .openAction(OpnAction.class)// 设置下载文件打开方式
                .needNotificationBar(false)//设置是否需要显示通知栏
                .build();
        DownloadManager.INSTANCE.start(context, url, mOptions);
    }

    /**
     * 下载完成后打开文件
     *
     */
    public static class OpnAction implements OpenAction {

        /**
         * Called by the download manager with the saved file's path. The file is launched with the
         * intent that ActFileHelp.openFile builds.
         */
        @Override
        public void open(Context pContext, String filePath) {
            Intent intent = ActFileHelp.openFile(filePath);
            pContext.startActivity(intent);
        }
    }
}
