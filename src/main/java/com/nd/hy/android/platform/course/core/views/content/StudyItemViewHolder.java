/*
 * Shows a catalog item's title in a list row: onBindView finds the title TextView, and
 * onPopulateView later writes the item's title into it, so binding must come first.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.platform.course.view.common.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.view.common.CatalogListItem;
import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * 正常节点ViewHolder
 */
public class StudyItemViewHolder extends BaseStudyViewHolder {
    private TextView mTvTitle;

    public StudyItemViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void onBindView(View view) {
        // The view is looked up from the holder's itemView, not from the view argument.
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_catalog_title);
    }

    @Override
    public void onPopulateView(int position, CatalogListItem item) {
        // Skips the item if no title view was found, so no text is set.
        if (mTvTitle != null) {
            mTvTitle.setText(item.getTitle());
        }
    }
}
