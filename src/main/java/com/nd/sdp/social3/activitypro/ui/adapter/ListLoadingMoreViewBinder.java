/*
 * Binds ListLoadingMore items for the multi-type list adapter from the common UI library. It
 * inflates the footer layout and copies the item's title into its single text view.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

/**
 * Shows the title of the loading-more row, or nothing while it has none.
 */
public class ListLoadingMoreViewBinder extends ItemViewBinder<ListLoadingMore, ListLoadingMoreViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.act_item_loading_more, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ListLoadingMore item) {
        // The text is set even when it will be hidden, so a recycled view keeps no old title. Null
        // and empty both hide the view with GONE, so the text view takes no space.
        holder.title.setText(item.getTitle());
        holder.title.setVisibility(item.getTitle() == null || item.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_loading_more);
        }
    }
}
