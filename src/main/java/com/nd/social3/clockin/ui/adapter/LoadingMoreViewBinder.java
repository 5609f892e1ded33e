/*
 * Binds LoadingMoreModel items to a row whose only changing part is one text view, so a list can
 * show a loading-more row with whatever title the model carries.
 */
package com.nd.social3.clockin.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;
import com.nd.social3.clockin.model.LoadingMoreModel;

/**
 * Shows the loading-more row of the clock-in lists.
 */
public class LoadingMoreViewBinder extends ItemViewBinder<LoadingMoreModel, LoadingMoreViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated against the parent so the row gets its layout params, but not attached, because
        // RecyclerView attaches the view itself.
        return new ViewHolder(inflater.inflate(R.layout.act_item_loading_more, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoadingMoreModel item) {
        holder.title.setText(item.getTitle());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding only has to set the text.
            title = (TextView) itemView.findViewById(R.id.tv_loading_more);
        }
    }
}
