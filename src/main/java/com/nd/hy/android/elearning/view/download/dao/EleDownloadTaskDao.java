/*
 * Queries the stored download tasks through ActiveAndroid and returns those whose extraData equals
 * the filter exactly; the filter is bound as a query parameter.
 */
package com.nd.hy.android.elearning.view.download.dao;

import com.activeandroid.query.Select;
import com.nd.hy.android.download.core.data.model.DownloadTask;

import java.util.List;

/**
 * The download tasks marked with a filter (the course study page marks a user's tasks with the
 * user's id).
 */
public class EleDownloadTaskDao {

    public static List<DownloadTask> getTasks(String filter) {
        return new Select().from(DownloadTask.class).where("extraData = ?", filter).execute();
    }
}
