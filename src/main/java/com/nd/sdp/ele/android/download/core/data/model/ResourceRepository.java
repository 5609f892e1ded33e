/*
 * A DBFlow row naming what a task asks for. The handler registered under name reads it, with
 * extraData, to produce resources, and consume records that this has been done. It points to its
 * task by id and finds its resources by its own id.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.data.DownloadDatabase;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源仓库: what a task asks for (a named kind, with its extra data); the handler of that name turns
 * it into resources once, after which it is consumed.
 */
@Table(database = DownloadDatabase.class, name = "resource_repository")
public class ResourceRepository extends BaseModel {
    @PrimaryKey(autoincrement = true)
    long repositoryId;
    /**
     * The owning task's id, copied in the constructor.
     */
    @Column
    long task;
    @Column
    String name;
    @Column
    String extraData;
    /**
     * false on a new row.
     */
    @Column
    boolean consume;

    List<DownloadResource> resources;

    public ResourceRepository() {
    }

    /**
     * The task must be saved first, or task is stored as 0.
     */
    public ResourceRepository(DownloadTask downloadTask, String name, String extraData) {
        this.task = downloadTask.getTaskId();
        this.name = name;
        this.extraData = extraData;
    }

    public long getRepositoryId() {
        return repositoryId;
    }

    public String getName() {
        return name;
    }

    public String getExtraData() {
        return extraData;
    }

    public boolean isConsume() {
        return consume;
    }

    public void setConsume(boolean consume) {
        this.consume = consume;
    }

    public DownloadTask getDownloadTask() {
        // A new query on every call; null when no task row has this id.
        return DownloadTaskDao.getTask(task);
    }

    public List<DownloadResource> getResources() {
        // Queried by the resource's repository column only while empty; an unsaved repository (id
        // 0) gets an empty list without a query.
        if (resources == null || resources.isEmpty()) {
            resources = repositoryId == 0 ? new ArrayList<DownloadResource>()
                    : SQLite.select().from(DownloadResource.class).where(DownloadResource_Table.repository.eq(repositoryId)).queryList();
        }
        return resources;
    }
}
