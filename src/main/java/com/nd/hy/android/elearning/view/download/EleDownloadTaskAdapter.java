/*
 * Binds a caller-owned list of download tasks to rows and keeps a set of checked task ids for
 * select mode. Before a row is bound, any in-memory status from MemDownloadStatusProvider is
 * written into the task, so the row shows the freshest state and the task object keeps it. Callers
 * call updateTask when a task changes, and setSelectMode or the check methods to change the
 * selection; each of these redraws the rows it affects.
 */
package com.nd.hy.android.elearning.view.download;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.ui.views.status.MemDownloadStatus;
import com.nd.hy.android.download.ui.views.status.MemDownloadStatusProvider;
import com.nd.hy.android.elearning.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of the download manager: each task's title and state (the latest one the download
 * events told, else the stored one), with a check box in select mode.
 */
public class EleDownloadTaskAdapter extends RecyclerView.Adapter<EleDownloadTaskAdapter.TaskHolder> {

    private final Context mContext;
    /**
     * Not copied: the adapter sees the caller's changes but must be told of them through a notify
     * call.
     */
    private final List<DownloadTask> mData;
    /**
     * Checked tasks are kept by id rather than by position, so the selection follows a task
     * wherever its row is.
     */
    private final Set<Long> mCheckedIds = new HashSet<>();
    private boolean mSelectMode;

    public EleDownloadTaskAdapter(Context context, List<DownloadTask> data) {
        mContext = context;
        mData = data;
    }

    public boolean isSelectMode() {
        return mSelectMode;
    }

    public void setSelectMode(boolean selectMode) {
        mSelectMode = selectMode;
        // Leaving select mode drops the selection, so entering it again starts with nothing
        // checked.
        if (!selectMode) {
            mCheckedIds.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isChecked(long taskId) {
        return mCheckedIds.contains(taskId);
    }

    public void check(long taskId) {
        mCheckedIds.add(taskId);
        notifyDataSetChanged();
    }

    public void uncheck(long taskId) {
        mCheckedIds.remove(taskId);
        notifyDataSetChanged();
    }

    public void checkAll() {
        for (DownloadTask task : mData) {
            // Checks every task in the list; ids already checked are not added twice, since this
            // is a set.
            mCheckedIds.add(task.getTaskId());
        }
        notifyDataSetChanged();
    }

    public void uncheckAll() {
        mCheckedIds.clear();
        notifyDataSetChanged();
    }

    public Set<Long> getCheckedIds() {
        // Returns a copy, so the caller can change it while the adapter's own set stays as it is.
        return new HashSet<>(mCheckedIds);
    }

    public int getCheckedCount() {
        return mCheckedIds.size();
    }

    /** Redraws the task's row. */
    public void updateTask(long taskId) {
        for (int i = 0; i < mData.size(); i++) {
            // Every row with this id is redrawn, not just the first one.
            if (mData.get(i).getTaskId() == taskId) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_dl_item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, int position) {
        DownloadTask task = mData.get(position);
        holder.title.setText(task.getTitle());
        holder.status.setText(statusText(task));
        holder.check.setVisibility(mSelectMode ? View.VISIBLE : View.GONE);
        // The box is set on every bind, so a recycled row never keeps another task's check.
        holder.check.setChecked(mCheckedIds.contains(task.getTaskId()));
    }

    private String statusText(DownloadTask task) {
        // When an in-memory status exists, it replaces the stored status, progress and error on
        // the task itself.
        MemDownloadStatus status = MemDownloadStatusProvider.INSTANCE.getDownloadStatus(task.getTaskId());
        if (status != null) {
            task.setStatus(status.getStatus());
            task.setProgress(status.getProgress());
            task.setError(status.getError());
        }
        // The checks run in order, so a task that is both failed and paused shows the error text,
        // and anything not completed, failed, paused or downloading shows as waiting.
        if (task.isCompleted()) {
            return mContext.getString(R.string.ele_download_status_completed);
        } else if (task.isError()) {
            return mContext.getString(R.string.ele_download_status_error);
        } else if (task.isPause()) {
            // The progress is passed as a format argument to the string.
            return mContext.getString(R.string.ele_download_status_paused, task.getProgress());
        } else if (task.isDownloading()) {
            return mContext.getString(R.string.ele_download_status_downloading, task.getProgress());
        }
        return mContext.getString(R.string.ele_download_status_waiting);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView status;
        final CheckBox check;

        TaskHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.ele_tv_task_title);
            status = (TextView) itemView.findViewById(R.id.ele_tv_task_status);
            check = (CheckBox) itemView.findViewById(R.id.ele_cb_task);
        }
    }
}
