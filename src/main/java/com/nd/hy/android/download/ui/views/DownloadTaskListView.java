/*
 * Shows the stored tasks for a filter in a vertical list and keeps each row current from download
 * events while attached to a window. Adds and deletes reload the whole list from the store; other
 * events reread the one task and put its state into MemDownloadStatusProvider before rebinding
 * that row. Row taps go to onTaskClick, which either toggles selection or asks DownloadManager to
 * pause or start the task, and long presses enter select mode; deleteSelected hands the chosen ids
 * to DownloadManager.
 */
package com.nd.hy.android.download.ui.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.ErrorType;
import com.nd.hy.android.download.core.SimpleDownloadListener;
import com.nd.hy.android.download.core.data.loader.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.ui.views.status.MemDownloadStatus;
import com.nd.hy.android.download.ui.views.status.MemDownloadStatusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务列表: the tasks of one module with their progress and state, kept current. A tap pauses a
 * running task and starts any other unfinished one; a finished one goes to the listener. A long
 * tap starts choosing tasks to delete.
 */
public class DownloadTaskListView extends RecyclerView {

    public interface OnCompletedTaskClickListener {
        void onCompletedTaskClick(DownloadTask task);
    }

    private final DownloadTaskAdapter mAdapter;
    private String mTaskFilter;
    private OnCompletedTaskClickListener mListener;

    /**
     * Each handler rereads the store rather than using the event's own arguments, so a row shows
     * the saved state.
     */
    private final SimpleDownloadListener mDownloadListener = new SimpleDownloadListener() {
        @Override
        public void onAdd(long taskId) {
            reload();
        }

        @Override
        public void onStart(long taskId, int progress) {
            refresh(taskId);
        }

        @Override
        public void onPrepared(long taskId) {
            refresh(taskId);
        }

        @Override
        public void onPause(long taskId, DownloadStatus status) {
            refresh(taskId);
        }

        @Override
        public void onError(long taskId, ErrorType type) {
            refresh(taskId);
        }

        @Override
        public void onComplete(long taskId) {
            refresh(taskId);
        }

        @Override
        public void onProgress(long taskId, int progress) {
            refresh(taskId);
        }

        @Override
        public void onWait(long taskId) {
            refresh(taskId);
        }

        @Override
        public void onDeleted(long taskId) {
            MemDownloadStatusProvider.INSTANCE.removeDownloadStatus(taskId);
            reload();
        }
    };

    public DownloadTaskListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // Row listeners are added as each holder is created; both read the row's DownloadTask back
        // from the view's tag.
        mAdapter = new DownloadTaskAdapter(context, new ArrayList<DownloadTask>()) {
            @Override
            public BaseViewHolder createItemViewHolder(android.view.ViewGroup parent, int viewType) {
                final BaseViewHolder holder = super.createItemViewHolder(parent, viewType);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTaskClick((DownloadTask) v.getTag());
                    }
                });
                holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        setSelectMode(true);
                        selectTask(((DownloadTask) v.getTag()).getTaskId());
                        // Returning true consumes the long press, so no click follows and the
                        // pressed row starts out selected.
                        return true;
                    }
                });
                return holder;
            }
        };
        setAdapter(mAdapter);
    }

    /** Shows the tasks marked with the filter (null: all tasks). */
    public void setTaskFilter(String taskFilter) {
        mTaskFilter = taskFilter;
        reload();
    }

    public void setOnCompletedTaskClickListener(OnCompletedTaskClickListener listener) {
        mListener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        mAdapter.setSelectMode(selectMode);
    }

    /** Deletes the chosen tasks and their files. */
    public void deleteSelected() {
        // Copied before select mode ends, so the ids passed on are a separate list from the
        // adapter's own.
        List<Long> ids = new ArrayList<>(mAdapter.getSelectedTaskIds());
        mAdapter.setSelectMode(false);
        DownloadManager.getInstance().delete(ids, true);
    }

    private void onTaskClick(DownloadTask task) {
        long id = task.getTaskId();
        // In select mode a tap only toggles the row; nothing is started or paused.
        if (mAdapter.isSelectMode()) {
            if (mAdapter.isTaskSelected(id)) {
                mAdapter.deselectTask(id);
            } else {
                mAdapter.selectTask(id);
            }
            return;
        }
        // The row's task object can be stale, so its current state is read from the store; a task
        // gone from the store triggers a reload instead.
        DownloadTask current = DownloadTaskDao.getTask(id);
        if (current == null) {
            reload();
        } else if (current.isCompleted()) {
            if (mListener != null) {
                mListener.onCompletedTaskClick(current);
            }
        } else if (current.isRunning()) {
            DownloadManager.getInstance().pause(id);
        } else {
            DownloadManager.getInstance().start(id);
        }
    }

    private void reload() {
        // The adapter's own list is refilled in place, so the adapter needs no new list.
        List<DownloadTask> tasks = mAdapter.getTasks();
        tasks.clear();
        tasks.addAll(DownloadTaskDao.getTasks(mTaskFilter));
        // Clearing the cache drops statuses of tasks no longer listed; MemDownloadStatusProvider
        // refills an entry from the store the next time it is asked.
        MemDownloadStatusProvider.INSTANCE.clearAll();
        mAdapter.notifyDataSetChanged();
    }

    private void refresh(long taskId) {
        // A task missing from the store leaves its row as it was.
        DownloadTask task = DownloadTaskDao.getTask(taskId);
        if (task != null) {
            MemDownloadStatusProvider.INSTANCE.putDownloadStatus(taskId, new MemDownloadStatus(task.getStatus(),
                    task.getProgress(), task.getFileSize(), task.getError()));
            mAdapter.refreshViewHolder(taskId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so events arriving while the view is off
        // window are missed; the next reload or refresh reads the store again.
        DownloadManager.getInstance().addDownloadListener(mDownloadListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        DownloadManager.getInstance().removeDownloadListener(mDownloadListener);
        super.onDetachedFromWindow();
    }
}
