/*
 * A saved recipe for a task's files, stored in the ResourceRepository table. It holds a handler
 * name, a uri and extra data, and is linked to its task by TaskCreator.create. The consume flag
 * records that it has already been turned into resources.
 */
package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 资源仓库: a named entry (uri + extra data) that the repository handler of its name turns into
 * the task's resources; consume marks it as already resolved.
 */
@Table(name = "ResourceRepository", id = "_id")
public class ResourceRepository extends Model {

    @Column
    private DownloadTask task;
    @Column
    private String name;
    @Column
    private String uri;
    @Column
    private String extraData;
    /**
     * False by default, so a new repository has not yet been resolved into resources.
     */
    @Column
    private boolean consume;

    public ResourceRepository() {
    }

    /**
     * The task link is set later by TaskCreator.create, after the task has been saved.
     */
    public ResourceRepository(String name, String uri, String extraData) {
        this.name = name;
        this.uri = uri;
        this.extraData = extraData;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * Lets whoever resolves the repository change its extra data before the row is saved again.
     */
    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public boolean isConsume() {
        return consume;
    }

    public void setConsume(boolean consume) {
        this.consume = consume;
    }
}
