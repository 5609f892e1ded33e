/*
 * Binds a list of posts into RecyclerView rows showing title, course count with total hours, and a
 * logo, and starts EleJobIntroActivity for a tapped post with its id and title as extras. The list
 * starts empty and is swapped wholesale by setData; the caller has to notify the adapter
 * afterwards, since setData does not.
 */
package com.nd.hy.android.elearning.view.job;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.JobsItem;
import com.nd.hy.android.elearning.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The post list: each post with its picture, courses and hours; a post opens its page.
 */
public class JobListRVAdapter extends RecyclerView.Adapter<JobListRVAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Starts empty so getItemCount is 0 before setData.
     */
    private List<JobsItem> mData = new ArrayList<>();

    public JobListRVAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself; a null list makes getItemCount throw.
     */
    public void setData(List<JobsItem> data) {
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_list_item_job, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final JobsItem job = mData.get(position);
        holder.title.setText(job.getTitle());
        // Hours go through ViewUtil.getFloatString before filling the string resource alongside
        // the course count.
        holder.content.setText(mContext.getString(R.string.ele_job_list_item_content, job.getCourseCount(),
                ViewUtil.getFloatString(job.getTotalHour())));
        // A null logo url leaves the image view as it is.
        if (job.getLogoUrl() != null) {
            holder.logo.setImageURI(Uri.parse(job.getLogoUrl()));
        }
        // A new listener on every bind captures this row's post, so a recycled row opens the post
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EleJobIntroActivity.class);
                // These are the extras the post page reads: job_id and job_name.
                intent.putExtra("job_id", job.getId());
                intent.putExtra("job_name", job.getTitle());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches a row's three views so binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView logo;
        final TextView title;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            logo = (SimpleDraweeView) itemView.findViewById(R.id.ele_sdv_job_logo);
            title = (TextView) itemView.findViewById(R.id.ele_tv_job_title);
            content = (TextView) itemView.findViewById(R.id.ele_tv_job_content);
        }
    }
}
