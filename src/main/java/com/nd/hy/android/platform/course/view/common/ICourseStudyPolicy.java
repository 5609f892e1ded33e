/*
 * StudyContentFragment casts its activity to this interface, so the study activity implements it.
 * The fragment asks it for row layouts, for view holders per ItemType, for the catalog data
 * provider and whether pull-to-refresh is on.
 */
package com.nd.hy.android.platform.course.view.common;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.io.Serializable;

/**
 * 课程学习策略: what the app decides for the course study page — its data, its catalog rows, and the
 * resources that the page's player can't open.
 */
public interface ICourseStudyPolicy extends Serializable {

    /**
     * The returned layout is inflated first, and getViewHolderFromType then wraps it for the same
     * type.
     */
    int getItemLayoutId(ItemType itemType);

    BaseStudyViewHolder getViewHolderFromType(View rootView, ItemType itemType);

    /**
     * May return null, in which case the catalog tab shows an empty list.
     */
    BasePlatformDataProvider getPlatformDataProvider();

    boolean isSwipeRefreshEnabled();

    /** Opens a resource that the player doesn't play; false when nothing opened it. */
    boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource);

    boolean hasListHeader();

    void setFragmentManager(FragmentManager fragmentManager);
}
