/*
 * Factory for the download core's workers: a task emitter for a whole task, a resource emitter
 * that fetches one resource over HTTP, and a delete action. Callers get only the abstract types or
 * an Rx action.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;

import java.io.File;

import rx.functions.Action1;

/**
 * What runs a task, fetches a resource and removes a resource's file.
 */
public class DownloadThreadConfig {

    public static AbsTaskEmitter createTaskThread(Context context, DownloadTask downloadTask) {
        return new TaskEmitter(context, downloadTask);
    }

    public static AbsResEmitter createResourceThread(Context context, DownloadResource resource) {
        return new ResourceEmitter(context, resource);
    }

    public static Action1<DownloadResource> createDeleteResourceThread(DownloadResource resource) {
        // The action deletes the file at the local path of the resource it is given when run.
        // File.delete returns false instead of throwing when nothing is there, and that result is
        // dropped.
        return res -> new File(res.getLocalPath()).delete();
    }
}
