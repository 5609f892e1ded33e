/*
 * Binds one resource row of the course catalog list and turns taps into bus events for whoever
 * opens or downloads resources. onBindView looks up the row's three text views once, so it must
 * run before onPopulateView. onPopulateView fills those views from the item's resource each time
 * the row shows another item.
 */
package com.nd.hy.android.platform.course.view.content;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.common.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.view.common.CatalogListItem;
import com.nd.hy.android.platform.course.view.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.view.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

/**
 * 资源行: title, study state, download state; a tap opens the resource, the download button
 * downloads it.
 */
public class StudyResourceViewHolder extends BaseStudyViewHolder {
    private TextView mTvTitle;
    private TextView mTvStatus;
    private TextView mTvDownload;

    public StudyResourceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_resource_title);
        mTvStatus = (TextView) view.findViewById(R.id.tv_resource_status);
        mTvDownload = (TextView) view.findViewById(R.id.tv_resource_download);
    }

    @Override
    public void onPopulateView(int position, CatalogListItem item) {
        final PlatformResource resource = item.getResource();
        Context context = itemView.getContext();
        mTvTitle.setText(resource.getTitle());
        String[] states = context.getResources().getStringArray(R.array.plt_resource_status);
        // The label is picked by the enum's ordinal, so plt_resource_status must hold one label
        // per ResourceStatus value, in order: UNDO, STUDYING, FINISH.
        mTvStatus.setText(states[resource.getStatus().ordinal()]);
        ResDownloadStatus download = ResourceStatusProvider.INSTANCE.getDownloadStatus(resource.getType(), resource.getResourceId());
        // No known status for this type and id means nothing has been downloaded yet, so the plain
        // download label shows.
        if (download == null) {
            mTvDownload.setText(R.string.plt_download);
        } else {
            String[] names = context.getResources().getStringArray(R.array.plt_download_status);
            // Example: a state whose ordinal is 1 with progress 40 formats the second name of
            // plt_download_status together with 40.
            mTvDownload.setText(context.getString(R.string.plt_download_state, names[download.getStatus().ordinal()], download.getProgress()));
        }
        // Both listeners are set again on every populate, so a reused row always posts the
        // resource it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.postEvent("eOnOpenResource", resource);
            }
        });
        mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.postEvent("eOnDownloadResource", resource);
            }
        });
    }
}
