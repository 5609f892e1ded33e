/*
 * Plain holder of one download task, which the service keeps in mTask while the task runs.
 */
package com.nd.apf.update.download;

import com.nd.apf.update.Constant;

/**
 * One download task of the download service: where from, where to, its state and its id in the
 * download engine.
 */
public class DownBean {
    private String downUrl;
    private String localPath;
    /**
     * Whether the task may run on mobile data as well as on Wi-Fi.
     */
    private boolean downInNotWifi;
    /**
     * The service reads this: a create order for the same URL while the task is DOWNLOADING is
     * answered with HAVE_DOWNLOADING, not a new task.
     */
    private Constant.DOWN_STATUS status;
    /**
     * The download engine's id for this task.
     */
    private String downManagerId;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean getDownInNotWifi() {
        return downInNotWifi;
    }

    public void setDownInNotWifi(boolean downInNotWifi) {
        this.downInNotWifi = downInNotWifi;
    }

    public Constant.DOWN_STATUS getStatus() {
        return status;
    }

    public void setStatus(Constant.DOWN_STATUS status) {
        this.status = status;
    }

    public String getDownManagerId() {
        return downManagerId;
    }

    public void setDownManagerId(String downManagerId) {
        this.downManagerId = downManagerId;
    }
}
