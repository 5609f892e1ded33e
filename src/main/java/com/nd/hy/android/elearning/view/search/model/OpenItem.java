/*
 * Carries a tapped combined-search hit as an event payload, which the keyword search presenter
 * reads.
 */
package com.nd.hy.android.elearning.view.search.model;

/**
 * A tapped hit of the combined search: its category, its place in the category's list, and the
 * category's result.
 */
public class OpenItem {

    private final int mSearchType;
    private final int mPosition;
    /**
     * One of the category result objects; the position indexes its item list.
     */
    private final Object mSearchData;

    public OpenItem(int searchType, int position, Object searchData) {
        mSearchType = searchType;
        mPosition = position;
        mSearchData = searchData;
    }

    public int getSearchType() {
        return mSearchType;
    }

    public int getPosition() {
        return mPosition;
    }

    public Object getSearchData() {
        return mSearchData;
    }
}
