/*
 * Lets one result kind plug into a sectioned search list: the provider turns a condition into an
 * Observable of result lists, names its section's header and footer string resources, and creates,
 * binds and recycles row holders for the view types it assigns each item. It also supplies the
 * view for no results and is released through onDestroy.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.SearchMode;

import java.util.List;

import rx.Observable;

/**
 * A source of search results of one kind (T): it finds them for a condition, and makes and fills
 * their rows under its section's header and footer.
 */
public interface ISearchProvider<T> {

    String getSearchSourceCode();

    Observable<List<T>> getSearchObservable(ISearchCondition condition);

    int getSectionHeaderStringResId();

    int getSectionFooterStringResId();

    int getItemViewType(T item);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T item);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    /** The view shown when nothing is found for the keyword, or null for the default. */
    View getSearchNoneView(ViewGroup parent, String keyword);

    SearchMode getSearchMode();

    void onDestroy();
}
