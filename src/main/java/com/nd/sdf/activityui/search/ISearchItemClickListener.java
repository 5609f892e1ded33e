/*
 * A callback that a search row calls with its context and the item's id, so the item can be
 * opened.
 */
package com.nd.sdf.activityui.search;

import android.content.Context;

/**
 * Opens the item (an activity, by its id) that a search result row shows.
 */
public interface ISearchItemClickListener {

    void onItemClick(Context context, String id);
}
