package com.nd.hy.android.platform.course.view.content;

import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.common.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.view.common.CatalogListItem;

/**
 * 目录行
 */
public class StudyCatalogViewHolder extends BaseStudyViewHolder {
    private TextView mTvTitle;

    public StudyCatalogViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_catalog_title);
    }

    @Override
    public void onPopulateView(int position, CatalogListItem item) {
        mTvTitle.setText(item.getTitle());
    }
}
