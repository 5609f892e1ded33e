/*
 * The presenter of the keyword search drives the page through this contract. It switches page
 * states (loading, empty, failure, content, blank), the pull-to-refresh indicator and the keyword
 * history list. It installs its own listeners for text changes, scrolling, result and history
 * taps, the search action and clearing history. Paging state is read back through the last visible
 * position, the adapter count and the ListViewLoadMoreUtil.
 */
package com.nd.hy.android.elearning.view.search.view;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.hy.android.elearning.data.model.SearchKeywordHistory;
import com.nd.hy.android.elearning.util.ListViewLoadMoreUtil;
import com.nd.hy.android.elearning.widget.SimpleListView;

import java.util.List;

/**
 * What the keyword search page shows and the input it hands to its presenter.
 */
public interface KeywordSearchViewDataBridge {

    Activity getActivity();

    void showLoading();

    void showEmpty();

    void showLoadFail();

    void showContent(Object object);

    void showBlank();

    void showRefresh();

    void dismissRefresh();

    void setRefreshEnable(boolean enabled);

    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener);

    void setTextWatcher(TextWatcher textWatcher);

    /**
     * Together with getAdapterCount, this tells the caller how far down the loaded results the
     * user has scrolled.
     */
    int getListLastVisiblePosition();

    ListViewLoadMoreUtil getListViewLoadMoreUtil();

    int getAdapterCount();

    void setOnScrollerListener(AbsListView.OnScrollListener onScrollerListener);

    void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener);

    void setKeywordItemClickListener(SimpleListView.OnItemClickListener itemClickListener);

    void setSearchActionListener(TextView.OnEditorActionListener listener);

    void setCleanKeywordHistoryListener(View.OnClickListener listener);

    void showKeywordHistoryList(List<SearchKeywordHistory> keywords);

    void showKeyword(String keyword);

    void hideKeywordHistoryList();

    void hideSoftInput();
}
