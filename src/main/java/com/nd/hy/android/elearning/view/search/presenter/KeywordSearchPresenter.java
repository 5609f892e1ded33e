/*
 * Drives one keyword search page, either the combined search (SEARCH_ALL) or a single category,
 * between a view bridge and a data bridge. onStart wires every listener on the view, registers for
 * bus events, and on a first start either shows the keyword history or searches the name the data
 * bridge supplies. search resets the paging state, and request fetches the page at mOffset.
 * onResult then appends the hits to mResults, moves mOffset past them and sets the footer state.
 * Keywords are kept per user in the SearchKeywordHistory table, and onStart must be paired with
 * onStop so the bus registration is undone.
 */
package com.nd.hy.android.elearning.view.search.presenter;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.CourseSearchItem;
import com.nd.hy.android.elearning.data.model.CourseSearchList;
import com.nd.hy.android.elearning.data.model.EleGlobalSearchVo;
import com.nd.hy.android.elearning.data.model.EleJobSearchRes;
import com.nd.hy.android.elearning.data.model.EleOtherSearchRes;
import com.nd.hy.android.elearning.data.model.EleTrainSearchRes;
import com.nd.hy.android.elearning.data.model.JobSearchItem;
import com.nd.hy.android.elearning.data.model.JobSearchList;
import com.nd.hy.android.elearning.data.model.SearchKeywordHistory;
import com.nd.hy.android.elearning.data.model.TrainSearchItem;
import com.nd.hy.android.elearning.data.model.TrainSearchList;
import com.nd.hy.android.elearning.navigation.Navigation;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.view.search.model.OpenItem;
import com.nd.hy.android.elearning.view.search.view.KeywordSearchDataBridge;
import com.nd.hy.android.elearning.view.search.view.KeywordSearchFragment;
import com.nd.hy.android.elearning.view.search.view.KeywordSearchViewDataBridge;
import com.nd.hy.android.elearning.widget.SimpleListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * The keyword search: the search key starts a search of the typed keyword (an empty one is
 * refused with a hint), which is kept in the user's history; a category page pages its results.
 * Clearing the keyword shows the history again; a hit opens its course, training or post.
 */
public class KeywordSearchPresenter {

    /**
     * The page size asked of the data bridge per request. The footer offers more while fewer
     * results than the server's count have arrived.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * At most this many history entries are shown; older ones stay in the table but are cut from
     * the list.
     */
    private static final int HISTORY_SIZE = 10;

    private final int mSearchType;
    private final String mProjectId;
    private final KeywordSearchDataBridge mData;
    private final KeywordSearchViewDataBridge mView;

    /**
     * The keyword of the last search, and the one pull-to-refresh repeats. It stays null until the
     * first search, which lets onStart tell a first start from a restart.
     */
    private String mKeyword;
    /**
     * Offset of the next page, equal to the number of results held after each response. Zero marks
     * a first page, whose failure shows the fail view instead of the retry footer.
     */
    private int mOffset;
    /**
     * On a category page this holds the hits; on the combined page it holds the non-empty category
     * results themselves. List positions index into it.
     */
    private final List<Object> mResults = new ArrayList<>();
    /**
     * The pending request. A new request unsubscribes it, so a late response to an older request
     * is never mixed in.
     */
    private Subscription mSubscription;

    public KeywordSearchPresenter(int searchType, String projectId, KeywordSearchDataBridge data, KeywordSearchViewDataBridge view) {
        mSearchType = searchType;
        mProjectId = projectId;
        mData = data;
        mView = view;
    }

    public void onStart() {
        EventBus.registerAnnotatedReceiver(this);
        // Only category pages can be pulled to refresh.
        mView.setRefreshEnable(mSearchType != KeywordSearchFragment.SEARCH_ALL);
        mView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search(mKeyword);
            }
        });
        mView.setSearchActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions are left to the
                // text view.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchKey(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        mView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field on the combined page brings the history back; on category
                // pages clearing does nothing.
                if (s.toString().trim().isEmpty() && mSearchType == KeywordSearchFragment.SEARCH_ALL) {
                    mView.showBlank();
                    showHistory();
                }
            }
        });
        mView.setKeywordItemClickListener(new SimpleListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row position is mapped through a fresh load, which sorts and cuts the same
                // way as the shown list, so positions match while the table is unchanged.
                List<SearchKeywordHistory> histories = loadHistory();
                if (position >= 0 && position < histories.size()) {
                    onSearchKey(histories.get(position).getKeyword());
                }
            }
        });
        mView.setCleanKeywordHistoryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every keyword of this user, not only the shown ones, then redraws the
                // list.
                for (SearchKeywordHistory history : new Select().from(SearchKeywordHistory.class)
                        .where("user_id = ?", mData.getUserId()).execute()) {
                    history.delete();
                }
                showHistory();
            }
        });
        mView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past mResults.size() are ignored.
                if (position < mResults.size()) {
                    open(mSearchType, mResults.get(position));
                }
            }
        });
        mView.setOnScrollerListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling stops with the last row in view and the
                // footer is in state 3. With 12 adapter rows, a last visible position of 11
                // triggers it. States 0, 1 and 2 block it, so a page is not asked twice, after a
                // failure, or past the end.
                if (scrollState == SCROLL_STATE_IDLE && mView.getListLastVisiblePosition() >= mView.getAdapterCount() - 1
                        && mView.getListViewLoadMoreUtil().getLoadState() == 3) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // A restart after a search keeps the shown results; only a first start loads anything.
        if (mKeyword == null) {
            if (mSearchType == KeywordSearchFragment.SEARCH_ALL) {
                showHistory();
            } else if (!TextUtils.isEmpty(mData.getSearchName())) {
                mView.showKeyword(mData.getSearchName());
                search(mData.getSearchName());
            }
        }
    }

    public void onStop() {
        EventBus.unregisterAnnotatedReceiver(this);
    }

    /** Retries the request that failed (the next page, or the first). */
    public void onRetryRequest() {
        // request reuses mOffset, so this retries the same page that failed, whether the first or
        // a later one.
        mView.getListViewLoadMoreUtil().setBottomState(0);
        request();
    }

    private void onSearchKey(String keyword) {
        // Null becomes empty and spaces are trimmed, so input of only spaces is refused with the
        // empty-keyword hint.
        keyword = keyword == null ? "" : keyword.trim();
        if (keyword.isEmpty()) {
            ToastUtil.toast(R.string.ele_search_keyword_empty);
            return;
        }
        mView.showKeyword(keyword);
        mView.hideSoftInput();
        // The keyword is saved before the request, so it enters the history even if the search
        // fails.
        saveHistory(keyword);
        search(keyword);
    }

    private void search(String keyword) {
        // Reached by pull-to-refresh before any search; it only stops the spinner.
        if (TextUtils.isEmpty(keyword)) {
            mView.dismissRefresh();
            return;
        }
        mKeyword = keyword;
        // A new search restarts at offset 0 and drops the old results.
        mOffset = 0;
        mResults.clear();
        mView.hideKeywordHistoryList();
        mView.showLoading();
        request();
    }

    private void loadMore() {
        mView.getListViewLoadMoreUtil().setBottomState(0);
        request();
    }

    private void request() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // The offset is captured so the callbacks judge the page they asked for, even if mOffset
        // changes before they run.
        final int offset = mOffset;
        mSubscription = mData.requestData(offset, PAGE_SIZE, mKeyword, new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissRefresh();
                // A failed first page shows the fail view. A failed later page keeps the results
                // and sets the footer to 1 (tap to retry).
                if (offset == 0) {
                    mView.showLoadFail();
                } else {
                    mView.getListViewLoadMoreUtil().setBottomState(1);
                }
            }

            @Override
            public void onNext(Object result) {
                mView.dismissRefresh();
                onResult(offset, result);
            }
        });
    }

    private void onResult(int offset, Object result) {
        // A first page always starts from an empty list, whichever path requested it.
        if (offset == 0) {
            mResults.clear();
        }
        int count = 0;
        if (result instanceof EleGlobalSearchVo) {
            EleGlobalSearchVo vo = (EleGlobalSearchVo) result;
            // The combined page lists categories rather than hits, in the order other, train, job,
            // and skips null or empty ones. Its count equals the number kept, so its footer always
            // ends at 2.
            for (Object category : new Object[]{vo.getOther(), vo.getTrain(), vo.getJob()}) {
                if (category != null && !hits(category).isEmpty()) {
                    mResults.add(category);
                }
            }
            count = mResults.size();
        } else if (result instanceof CourseSearchList) {
            addAll(((CourseSearchList) result).getItems());
            // count is the server's total. With a total of 25, two pages hold 20, and 20 < 25
            // gives state 3; the third page brings 25 and gives state 2.
            count = ((CourseSearchList) result).getCount();
        } else if (result instanceof TrainSearchList) {
            addAll(((TrainSearchList) result).getItems());
            count = ((TrainSearchList) result).getCount();
        } else if (result instanceof JobSearchList) {
            addAll(((JobSearchList) result).getItems());
            count = ((JobSearchList) result).getCount();
        }
        // The next offset is the number of results held, so each page follows on from what
        // actually arrived.
        mOffset = mResults.size();
        // A search with no results at all shows the blank and empty views and no footer state.
        if (mResults.isEmpty()) {
            mView.showBlank();
            mView.showEmpty();
            return;
        }
        mView.getListViewLoadMoreUtil().setBottomState(mResults.size() < count ? 3 : 2);
        // A copy is handed to the view, so later appends do not change the list it holds.
        mView.showContent(new ArrayList<>(mResults));
    }

    private void addAll(List<?> items) {
        if (items != null) {
            mResults.addAll(items);
        }
    }

    /**
     * The category's type picks its item list, and anything that is neither an other nor a train
     * result is cast as a job result. A null item list becomes empty.
     */
    private static List<?> hits(Object category) {
        List<?> items = category instanceof EleOtherSearchRes ? ((EleOtherSearchRes) category).getItems()
                : category instanceof EleTrainSearchRes ? ((EleTrainSearchRes) category).getItems()
                : ((EleJobSearchRes) category).getItems();
        return items == null ? new ArrayList<>() : items;
    }

    @ReceiveEvents(name = "event_open_search_item")
    private void onOpenSearchItem(OpenItem item) {
        List<?> items = hits(item.getSearchData());
        if (item.getPosition() >= 0 && item.getPosition() < items.size()) {
            open(item.getSearchType(), items.get(item.getPosition()));
        }
    }

    @ReceiveEvents(name = "event_del_item_keyword")
    private void onDeleteKeyword(int position) {
        // Uses the same load as the shown list, so the position deletes the row the user saw.
        List<SearchKeywordHistory> histories = loadHistory();
        if (position >= 0 && position < histories.size()) {
            histories.get(position).delete();
        }
        showHistory();
    }

    private void open(int searchType, Object hit) {
        // Without an activity nothing opens.
        Activity activity = mView.getActivity();
        if (activity == null) {
            return;
        }
        // A course opens its study page with the project id; trains and jobs open intro pages by
        // id and title; any other type opens nothing. The hit must be the item class of its search
        // type.
        if (searchType == KeywordSearchFragment.SEARCH_TYPE_COURSE) {
            Navigation.toCourseStudy(activity, mProjectId, ((CourseSearchItem) hit).convertPlatformCourse());
        } else if (searchType == KeywordSearchFragment.SEARCH_TYPE_TRAIN) {
            Navigation.toTrainIntro(activity, ((TrainSearchItem) hit).getItemId(), ((TrainSearchItem) hit).getTitle());
        } else if (searchType == KeywordSearchFragment.SEARCH_TYPE_JOB) {
            Navigation.toJobIntro(activity, ((JobSearchItem) hit).getItemId(), ((JobSearchItem) hit).getTitle());
        }
    }

    private void showHistory() {
        mView.showKeywordHistoryList(loadHistory());
    }

    /** The user's last keywords, the newest first. */
    private List<SearchKeywordHistory> loadHistory() {
        // Sorted in memory by search time, newest first. Long.compare avoids the overflow a
        // subtraction of two times could cause.
        List<SearchKeywordHistory> histories = new Select().from(SearchKeywordHistory.class)
                .where("user_id = ?", mData.getUserId()).execute();
        java.util.Collections.sort(histories, new java.util.Comparator<SearchKeywordHistory>() {
            @Override
            public int compare(SearchKeywordHistory a, SearchKeywordHistory b) {
                return Long.compare(b.getSearchTime(), a.getSearchTime());
            }
        });
        // With 14 saved entries, only the newest 10 are returned, as a new list.
        return histories.size() > HISTORY_SIZE ? new ArrayList<>(histories.subList(0, HISTORY_SIZE)) : histories;
    }

    private void saveHistory(String keyword) {
        // Older rows with the same keyword for this user are deleted first. A repeated keyword
        // then appears once, moved to the top with the current time.
        for (SearchKeywordHistory old : new Select().from(SearchKeywordHistory.class)
                .where("user_id = ? AND keyword = ?", mData.getUserId(), keyword).execute()) {
            old.delete();
        }
        new SearchKeywordHistory(mData.getUserId(), keyword, System.currentTimeMillis()).save();
    }
}
