/*
 * Carries one search request: the keyword, plus the paging window of count items from offset.
 */
package com.nd.sdp.android.common.search_widget.provider;

/**
 * What a search asks for: a keyword and a page (offset, count).
 */
public interface ISearchCondition {

    String getKeyword();

    int getOffset();

    int getCount();
}
