/*
 * A fragment built by newInstance, which puts the activity and the uid in its arguments.
 * onCreateView reads the activity back and fills the layout with its poster, name, status, place
 * and description. Without an activity, only a notice is shown in the name field.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdf.activity.module.activity.ActivityModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.UiUtil;

/**
 * An activity that the user takes part in ("activity"): its poster, name, status, place and
 * description.
 */
public class ActActivityDetailFragment extends Fragment {

    /**
     * Use this factory instead of the constructor, because arguments set through setArguments are
     * kept when the system re-creates the fragment.
     */
    public static ActActivityDetailFragment newInstance(ActivityModule activity, long uid) {
        Bundle args = new Bundle();
        args.putParcelable("activity", activity);
        args.putLong("uid", uid);
        ActActivityDetailFragment fragment = new ActActivityDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_fragment_partake_detail, container, false);
        // Missing arguments and a missing activity are handled the same way.
        ActivityModule activity = getArguments() == null ? null : (ActivityModule) getArguments().getParcelable("activity");
        TextView name = (TextView) view.findViewById(R.id.tv_partake_act_name);
        if (activity == null) {
            name.setText(R.string.act_partake_no_activity);
            return view;
        }
        name.setText(activity.getName());
        // UiUtil sets the status view from the activity's status.
        UiUtil.handleAtyStatus((TextView) view.findViewById(R.id.tv_partake_act_status), activity.getStatus());
        ((TextView) view.findViewById(R.id.tv_partake_act_place)).setText(activity.getGeo_name());
        ((TextView) view.findViewById(R.id.tv_partake_act_description)).setText(activity.getDescription());
        // The poster is set by its dentry id, with the failure and default drawables passed along.
        ActImageLoaderUtils.displayImageByDentryId((ImageView) view.findViewById(R.id.iv_partake_act_poster),
                activity.getPoster(), R.drawable.act_activity_list_icon_picture_failure,
                R.drawable.act_activity_list_icon_picture_default);
        return view;
    }
}
