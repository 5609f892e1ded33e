/*
 * Lists where a search provider looks; NET is its only value.
 */
package com.nd.sdp.android.common.search_widget;

/**
 * Where a search provider looks: the network (NET).
 */
public enum SearchMode {
    NET
}
