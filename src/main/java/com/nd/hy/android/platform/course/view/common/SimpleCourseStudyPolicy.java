/*
 * Default ICourseStudyPolicy. Catalog rows use StudyItemViewHolder and resource rows use
 * StudyResourceViewHolder, each with its own layout. With no data provider, the catalog tab falls
 * back to an empty list. openUnsupportedResource always answers false.
 */
package com.nd.hy.android.platform.course.view.common;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.core.views.content.StudyItemViewHolder;
import com.nd.hy.android.platform.course.view.content.StudyResourceViewHolder;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

/**
 * The study page's own policy: plain catalog and resource rows, refresh by pulling, and no data
 * provider or player for other resources of its own (an app's policy extends it with those).
 */
public class SimpleCourseStudyPolicy implements ICourseStudyPolicy {

    /**
     * transient because the policy is Serializable and a FragmentManager is not; after
     * deserialisation it stays null until setFragmentManager is called again.
     */
    private transient FragmentManager mFragmentManager;

    @Override
    public int getItemLayoutId(ItemType itemType) {
        // Every type but CATALOG gets the resource layout, so a new ItemType would fall to the
        // resource row.
        return itemType == ItemType.CATALOG ? R.layout.plt_item_study_catalog : R.layout.plt_item_study_resource;
    }

    @Override
    public BaseStudyViewHolder getViewHolderFromType(View rootView, ItemType itemType) {
        // Must pair with getItemLayoutId: each holder finds its views in the layout chosen there
        // for the same type.
        return itemType == ItemType.CATALOG ? new StudyItemViewHolder(rootView) : new StudyResourceViewHolder(rootView);
    }

    @Override
    public BasePlatformDataProvider getPlatformDataProvider() {
        return null;
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        // A pull only posts eOnRefreshCourseInfo. The catalog tab reloads when the page answers
        // with eAfterRefreshCourseInfo.
        return true;
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource) {
        return false;
    }

    @Override
    public boolean hasListHeader() {
        return false;
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }
}
