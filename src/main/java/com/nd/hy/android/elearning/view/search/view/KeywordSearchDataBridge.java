/*
 * Lets the search fetch one page of results for a keyword by offset and limit, delivered to an
 * Observer and cancellable through the returned Subscription.
 */
package com.nd.hy.android.elearning.view.search.view;

import rx.Observer;
import rx.Subscription;

/**
 * Where the keyword search gets its results: the page asks the server for the kind it searches.
 */
public interface KeywordSearchDataBridge {

    Subscription requestData(int offeset, int limit, String keyword, Observer observer);

    String getUserId();

    int getSearchType();

    String getSearchName();
}
