/*
 * Template for catalog rows made by ICourseStudyPolicy.getViewHolderFromType.
 */
package com.nd.hy.android.platform.course.view.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of the course catalog list: finds its views once, then shows each item bound to it.
 */
public abstract class BaseStudyViewHolder extends RecyclerView.ViewHolder {

    public BaseStudyViewHolder(View itemView) {
        super(itemView);
        // This runs inside the super constructor, before a subclass's field initialisers; view
        // fields set here must have no initialisers, or those initialisers will overwrite them.
        onBindView(itemView);
    }

    public abstract void onBindView(View view);

    public abstract void onPopulateView(int position, CatalogListItem item);
}
