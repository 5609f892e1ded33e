/*
 * Builds a download task fluently and saves it with its repositories. If a DuplicateChecker is
 * set, create() first looks for a stored task it matches and returns that one without saving
 * anything. Otherwise the task row and its repository rows are written in one database
 * transaction.
 */
package com.nd.hy.android.download.core;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.download.core.data.loader.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务构造器: create() stores the task with its repositories, or returns the stored task that
 * the duplicate checker takes for the same one.
 */
public class TaskCreator {

    /**
     * Lets callers decide what counts as the same download, such as the same course resource.
     */
    public interface DuplicateChecker {
        /**
         * SQL selection over the task table for the candidates
         */
        String getSelection();

        /**
         * Returns true when oldTask, a stored candidate, should be reused for the unsaved newTask.
         */
        boolean isDuplicated(DownloadTask newTask, DownloadTask oldTask);
    }

    /**
     * Filled in by the setters and saved by create(). Each creator therefore makes one task.
     */
    private final DownloadTask mTask = new DownloadTask();
    /**
     * Kept in memory until create() links each one to the saved task.
     */
    private final List<ResourceRepository> mRepositories = new ArrayList<>();
    private DuplicateChecker mDuplicateChecker;
    private boolean mStartDirectly;

    public static TaskCreator creator() {
        return new TaskCreator();
    }

    public TaskCreator setTitle(String title) {
        mTask.setTitle(title);
        return this;
    }

    public TaskCreator setDescription(String description) {
        mTask.setDescription(description);
        return this;
    }

    public TaskCreator setExtraData(String extraData) {
        mTask.setExtraData(extraData);
        return this;
    }

    public TaskCreator addRepository(String name, String uri, String extraData) {
        mRepositories.add(new ResourceRepository(name, uri, extraData));
        return this;
    }

    public TaskCreator setDuplicateChecker(DuplicateChecker duplicateChecker) {
        mDuplicateChecker = duplicateChecker;
        return this;
    }

    public boolean isStartDirectly() {
        return mStartDirectly;
    }

    public DownloadTask create() {
        if (mDuplicateChecker != null) {
            // Candidates come from getSelection() in whatever order DownloadTaskDao returns them,
            // and the first match wins. Its status and repositories are left as they are.
            for (DownloadTask oldTask : DownloadTaskDao.getTasks(mDuplicateChecker.getSelection())) {
                if (mDuplicateChecker.isDuplicated(mTask, oldTask)) {
                    return oldTask;
                }
            }
        }
        // Task and repositories are saved together. If any save throws, endTransaction runs
        // without setTransactionSuccessful and every row rolls back.
        ActiveAndroid.beginTransaction();
        try {
            // Saved first so the task has a row id before the repositories reference it.
            mTask.save();
            for (ResourceRepository repository : mRepositories) {
                repository.setTask(mTask);
                repository.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return mTask;
    }
}
