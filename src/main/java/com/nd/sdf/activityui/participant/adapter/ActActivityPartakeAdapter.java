/*
 * Keeps its own copy of the users to list and binds each one to a row with an avatar and a name.
 * The name comes from a User found by uid, once the base class has been given one.
 */
package com.nd.sdf.activityui.participant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who take part in an activity: avatar and name of each.
 */
public class ActActivityPartakeAdapter extends ActUserBaseAdapter {

    private final List<ActActivityUserModule> mData = new ArrayList<>();

    /**
     * Returns the live list, not a copy; changing it without calling notifyDataSetChanged leaves
     * the shown rows out of date.
     */
    public List<ActActivityUserModule> getData() {
        return mData;
    }

    /**
     * Copies the items, so later changes to the caller's list do not reach the adapter; null just
     * empties it.
     */
    public void setData(List<ActActivityUserModule> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ActActivityUserModule getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever setData changes the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given, and otherwise inflates a row without attaching it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.act_item_partake_user, parent, false);
        ActActivityUserModule user = mData.get(position);
        // A uid that does not parse becomes 0, e.g. "abc" gives 0, which is then used for both the
        // avatar and the user lookup.
        long uid = StringUtils.parseStringToLong(user.getUid(), 0);
        ActImageLoaderUtils.displayAvatar((ImageView) view.findViewById(R.id.iv_partake_avatar), uid);
        // getUser is null until this uid's User has been given to the base class; the raw uid
        // string is passed alongside it.
        ActUserUtil.updateUser((TextView) view.findViewById(R.id.tv_partake_name), getUser(uid), user.getUid());
        return view;
    }
}
