/*
 * Wraps the course and resource that a player is to open, built either from course data or from a
 * download task. A task-built provider keeps only the task id and reads its course and resource
 * back out of the first repository's extra data JSON. getDownloadTask then fetches the task by
 * that id, while a data-built provider looks its task up by resource type and id.
 */
package com.nd.hy.android.platform.course.view.player.provider;

import android.util.Log;

import com.nd.hy.android.download.core.data.loader.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import org.json.JSONObject;

/**
 * The resource a player opens: a course's resource (online, with its download task if there is
 * one), or a download task (offline), whose first repository tells its course and resource.
 */
public class ResourceProvider {
    private final PlatformCourseInfo mCourseInfo;
    private final PlatformResource mResource;
    private final long mTaskId;

    public ResourceProvider(PlatformCourseInfo courseInfo, PlatformResource resource) {
        mCourseInfo = courseInfo;
        mResource = resource;
        // Zero marks a provider built without a task; getDownloadTask relies on it to choose the
        // lookup.
        mTaskId = 0;
    }

    public ResourceProvider(DownloadTask task) {
        mTaskId = task.getTaskId();
        PlatformCourseInfo courseInfo = null;
        PlatformResource resource = null;
        try {
            // Any failure here, such as no repository, extra data that isn't JSON or a missing
            // key, is logged; whatever was parsed before the failure is kept and the rest stays
            // null.
            JSONObject extra = new JSONObject(task.getRepositories().get(0).getExtraData());
            courseInfo = DownloadHelper.getMapperInstance().readValue(
                    extra.getString(DownloadHelper.REPO_EXTRA_DATA_PLATFORM_COURSEINFO), PlatformCourseInfo.class);
            resource = DownloadHelper.getMapperInstance().readValue(
                    extra.getString(DownloadHelper.REPO_EXTRA_DATA_PLATFORM_RESOURCE), PlatformResource.class);
        } catch (Exception e) {
            Log.e("ResourceProvider", "task " + mTaskId + " names no course resource", e);
        }
        mCourseInfo = courseInfo;
        mResource = resource;
    }

    /** The resource's download task as it now stands, or null. */
    public DownloadTask getDownloadTask() {
        // Queried on each call rather than cached, so the returned task reflects its present
        // state.
        if (mTaskId != 0) {
            return DownloadTaskDao.getTask(mTaskId);
        }
        return DownloadHelper.getDownloadTask(mResource.getType(), mResource.getResourceId());
    }

    public PlatformResource getPlatformResource() {
        return mResource;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mCourseInfo;
    }
}
