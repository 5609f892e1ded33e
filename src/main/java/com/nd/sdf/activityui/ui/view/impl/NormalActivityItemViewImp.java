/*
 * A row factory for activity lists: createItemView inflates a row without attaching it, and
 * bindItemView fills it from one ActivityModule. It is Parcelable but has no fields, so
 * writeToParcel writes nothing and CREATOR simply makes a new instance.
 */
package com.nd.sdf.activityui.ui.view.impl;

import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.widget.ActTagsView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * The usual row of an activity: its poster, name, status, how many signed up, and its first tags.
 */
public class NormalActivityItemViewImp implements ICreateActivityItemView {

    /**
     * The public no-argument constructor that CREATOR uses.
     */
    public NormalActivityItemViewImp() {
    }

    @Override
    public View createItemView(ViewGroup parent) {
        // attachToRoot is false, so the caller adds the row itself, as ActMyActivityListView does.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.act_item_activity, parent, false);
    }

    @Override
    public void bindItemView(View itemView, ActivityModule activity) {
        ActImageLoaderUtils.displayImageByDentryId((ImageView) itemView.findViewById(R.id.iv_act_poster), activity.getPoster(),
                R.drawable.act_activity_list_icon_picture_failure, R.drawable.act_activity_list_icon_picture_default);
        ((TextView) itemView.findViewById(R.id.tv_act_name)).setText(activity.getName());
        // UiUtil sets the status view from the activity's status.
        UiUtil.handleAtyStatus((TextView) itemView.findViewById(R.id.tv_act_status), activity.getStatus());
        ((TextView) itemView.findViewById(R.id.tv_act_apply_count)).setText(itemView.getContext()
                .getString(R.string.act_search_applied_count, activity.getApply_num()));
        ActTagsView tags = (ActTagsView) itemView.findViewById(R.id.atv_act_tags);
        // Null or empty tags hide the view instead of leaving an empty area.
        if (activity.getTags() == null || activity.getTags().isEmpty()) {
            tags.setVisibility(View.GONE);
        } else {
            // the tags view lays out three tags at most
            tags.setVisibility(View.VISIBLE);
            // subList is a view of the activity's own list; e.g. five tags show the first three,
            // and two tags show both.
            tags.setData(activity.getTags().subList(0, Math.min(3, activity.getTags().size())));
        }
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Required by Parcelable; unparcelling yields a fresh instance, since nothing was written.
     */
    public static final Creator<NormalActivityItemViewImp> CREATOR = new Creator<NormalActivityItemViewImp>() {
        @Override
        public NormalActivityItemViewImp createFromParcel(Parcel source) {
            return new NormalActivityItemViewImp();
        }

        @Override
        public NormalActivityItemViewImp[] newArray(int size) {
            return new NormalActivityItemViewImp[size];
        }
    };
}
