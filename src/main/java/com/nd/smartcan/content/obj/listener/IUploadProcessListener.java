/*
 * Callbacks for one upload, keyed by the local path: progress as sent and total, then either the
 * stored dentry or the error.
 */
package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;

/**
 * Hears how an upload to the content service goes; the first argument is the local path.
 */
public interface IUploadProcessListener {

    void onNotifyProgress(String path, long sent, long total, float percent);

    void onNotifySuccess(String path, Dentry dentry);

    void onNotifyFail(String path, Exception e);
}
