/*
 * Shows the download task list in a RecyclerView. Each row is filled from its DownloadTask plus
 * the live status that MemDownloadStatusProvider returns for that task id. Binding a row records
 * its holder in a map keyed by task id, and detaching removes it, so refreshViewHolder can redraw
 * just the visible row of one task when its status changes. Select mode shows checkboxes and keeps
 * checked task ids in a set. Every change to the selection or the mode calls notifyDataSetChanged
 * so all rows are rebound.
 */
package com.nd.hy.android.download.ui.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.ui.R;
import com.nd.hy.android.download.ui.views.status.MemDownloadStatus;
import com.nd.hy.android.download.ui.views.status.MemDownloadStatusProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DownloadTaskAdapter extends RecyclerView.Adapter {

  /**
   * Task id to the holder currently showing that task. Filled in bindItem and emptied per holder
   * on detach; a task with no entry has no row on screen to refresh.
   */
  private Map<Long, BaseViewHolder> viewHolders = new HashMap<Long, BaseViewHolder>();
  private Context context;
  private List<DownloadTask> tasks;

  private boolean selectMode;

  /**
   * Ids of checked tasks, read by populateView for each row's checkbox; cleared whenever select
   * mode is switched off.
   */
  private Set<Long> selectedTaskIds;

  public class BaseViewHolder extends RecyclerView.ViewHolder {

    TextView tvTitle;
    TextView tvFileSize;
    TextView tvStatus;
    ImageView ivStatus;
    CheckBox cbCheckBox;
    ProgressBar pbProgress;

    public BaseViewHolder(View itemView) {
      super(itemView);
      tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
      tvFileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
      tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
      ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
      cbCheckBox = (CheckBox) itemView.findViewById(R.id.cb_checkbox);
      pbProgress = (ProgressBar) itemView.findViewById(R.id.pb_progress);
    }

    public void populateView(DownloadTask downloadTask) {
      // The tag keeps the bound task on the view, so detach and refreshViewHolder can recover it
      // from the holder alone.
      itemView.setTag(downloadTask);
      tvTitle.setText(downloadTask.getTitle());

      cbCheckBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
      cbCheckBox.setChecked(selectedTaskIds.contains(downloadTask.getTaskId()));
      MemDownloadStatus status = MemDownloadStatusProvider.INSTANCE.getDownloadStatus(downloadTask.getTaskId());
      // The status icon shows only outside select mode and only for unfinished tasks. Its image
      // level is the DownloadStatus ordinal, so reordering that enum changes which level the
      // drawable shows.
      if (!selectMode && status.getStatus() != DownloadStatus.STATUS_COMPLETED) {
        ivStatus.setVisibility(View.VISIBLE);
        ivStatus.setImageLevel(status.getStatus().ordinal());
      } else {
        ivStatus.setVisibility(View.GONE);
      }

      // A size of 0 hides the field, a negative size shows a fixed unknown-size label, and a
      // positive byte count is shown by Formatter in human-readable units.
      if (status.getFileSize() == 0) {
        tvFileSize.setVisibility(View.GONE);
      } else {
        tvFileSize.setVisibility(View.VISIBLE);
        tvFileSize.setText(
                status.getFileSize() < 0 ? "未知大小" : Formatter.formatFileSize(context, status.getFileSize()));
      }
      // Error rows show the error text; every other state shows the status enum's own text.
      if (status.getStatus() == DownloadStatus.STATUS_ERROR) {
        tvStatus.setText(status.getError());
      } else {
        tvStatus.setText(status.getStatus().toString());
      }

      // Error rows keep the progress reached but switch to the error drawable, completed rows hide
      // the bar, and all other states use the normal drawable.
      if (status.getStatus() == DownloadStatus.STATUS_ERROR) {
        pbProgress.setVisibility(View.VISIBLE);
        pbProgress
                .setProgressDrawable(context.getResources().getDrawable(R.drawable.dl_bg_progressbar_error));
        pbProgress.setProgress(status.getProgress());
      } else if (status.getStatus() == DownloadStatus.STATUS_COMPLETED) {
        pbProgress.setVisibility(View.GONE);
      } else {
        pbProgress.setVisibility(View.VISIBLE);
        pbProgress.setProgressDrawable(
                context.getResources().getDrawable(R.drawable.dl_bg_progressbar_normal));
        pbProgress.setProgress(status.getProgress());
      }
    }

    /**
     * View holder 被解除引用时调用
     * 
     * @return 解除绑定的View holder 的  task id
     */
    public long onViewDetachedFromWindow() {
      DownloadTask downloadTask = (DownloadTask) itemView.getTag();
      // -1 means the holder was never populated, so no task tag was set.
      return downloadTask != null ? downloadTask.getTaskId() : -1;
    }
  }

  public DownloadTaskAdapter(Context context, List<DownloadTask> tasks) {
    this.context = context;
    this.tasks = tasks;
    this.selectedTaskIds = new HashSet<Long>();
  }

  public List<DownloadTask> getTasks() {
    return tasks;
  }

  public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
    // only for layout params.
    View contentView = LayoutInflater.from(context).inflate(R.layout.dl_item_list_download_task, parent, false);
    return new BaseViewHolder(contentView);
  }

  public void bindItem(BaseViewHolder holder, int position) {
    holder.populateView(getTask(position));
    // Registering after populating lets later status refreshes find this holder by the task's id.
    registerViewHolder(getTask(position).getTaskId(), holder);
  }

  public DownloadTask getTask(int position) {
    // A null task list yields a null task, but getItemCount then returns 0, so binding is not
    // reached.
    return getTasks() == null ? null : getTasks().get(position);
  }

  @Override
  public int getItemCount() {
    return getTasks() == null ? 0 : getTasks().size();
  }

  public void detachViewHolder(BaseViewHolder holder) {
    // Unregistering the holder's task id stops status refreshes from redrawing a row that has left
    // the screen.
    super.onViewDetachedFromWindow(holder);
    // 解除绑定 holder
    unregisterViewHolder(holder.onViewDetachedFromWindow());
  }


  /**
   * check 一项任务
   *  
   * @param taskId  任务id
   */
  public void selectTask(long taskId) {
    selectedTaskIds.add(taskId);
    // Rebinds every row even when the id was already selected, so all checkboxes follow the set.
    notifyDataSetChanged();
  }

  /**
   * 取消 check 一项任务
   * 
   * @param taskId 任务id
   */
  public void deselectTask(long taskId) {
    // Rebinds only if the id was actually present; deselecting an unchecked task does nothing.
    if (selectedTaskIds.remove(taskId)) {
      notifyDataSetChanged();
    }
  }

  /**
   * 任务项是否被 check
   *
   * @param taskId 任务id
   * @return true 处于 check 状态，否则 false
   */
  public boolean isTaskSelected(long taskId) {
    return selectedTaskIds.contains(taskId);
  }

  public Set<Long> getSelectedTaskIds() {
    // Returns the live set, so changes made through it skip the rebind that selectTask and
    // deselectTask trigger.
    return selectedTaskIds;
  }

  /**
   * 是否处于多选模式
   * 
   * @return 处于多选模式，则返回 true ，否则返回 false
   */
  public boolean isSelectMode() {
    return selectMode;
  }

  /**
   * 设置当前列表项显示模式，是否多选模式
   * @param selectMode <code>true</code> 多选模式，设置为 <code>false</code> 时清空已选任务
   */
  public void setSelectMode(boolean selectMode) {
    this.selectMode = selectMode;
    // Leaving select mode drops the selection; entering it keeps whatever was already selected.
    if (!selectMode) {
      selectedTaskIds.clear();
    }
    notifyDataSetChanged();
  }

  /**
   * 关联 ViewHolder
   * 
   * @param taskId task id
   * @param viewHolder view holder 
   */
  public void registerViewHolder(long taskId, BaseViewHolder viewHolder) {
    viewHolders.put(taskId, viewHolder);
  }

  /**
   * 解除 ViewHolder 关联
   * 
   * @param taskId  task id
   */
  public void unregisterViewHolder(long taskId) {
    viewHolders.remove(taskId);
  }

  /**
   * Ids with no registered holder are ignored. The row is redrawn from the task stored in its tag,
   * not from the current list, with fresh status from the provider.
   */
  public void refreshViewHolder(long taskId) {
    if (viewHolders.containsKey(taskId)) {
      BaseViewHolder viewHolder = viewHolders.get(taskId);
      DownloadTask downloadTask = (DownloadTask) viewHolder.itemView.getTag();
      viewHolder.populateView(downloadTask);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((BaseViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    // Forwards to detachViewHolder, which calls the base implementation itself, so the base method
    // still runs once.
    detachViewHolder((BaseViewHolder) holder);
  }
}
