/*
 * Stores a user's search keyword and the time of the search as a row of the ActiveAndroid table
 * SearchKeywordHistory, keyed by the _id column.
 */
package com.nd.hy.android.elearning.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A keyword a user searched for, and when.
 */
@Table(name = "SearchKeywordHistory", id = "_id")
public class SearchKeywordHistory extends Model {

    @Column(name = "user_id")
    private String mUserId;

    @Column(name = "keyword")
    private String mKeyword;

    @Column(name = "search_time")
    private long mSearchTime;

    /**
     * ActiveAndroid builds loaded rows through a no-argument constructor, which Java no longer
     * supplies once another constructor is declared.
     */
    public SearchKeywordHistory() {
    }

    public SearchKeywordHistory(String userId, String keyword, long searchTime) {
        mUserId = userId;
        mKeyword = keyword;
        mSearchTime = searchTime;
    }

    public String getKeyword() {
        return mKeyword;
    }

    public long getSearchTime() {
        return mSearchTime;
    }
}
