/*
 * Builds the same KeywordSearchFragment from the same four intent extras as the keyword search
 * page, here showing the results of a single category; a missing search_type falls back to
 * SEARCH_ALL.
 */
package com.nd.hy.android.elearning.view.search.view;

import android.os.Bundle;

import com.nd.hy.android.elearning.view.base.BaseSingleFragmentEleActivity;

/**
 * The results of one kind of a keyword search (a category's "more" on the search page).
 */
public class KeywordSearchChannelActivity extends BaseSingleFragmentEleActivity<KeywordSearchFragment> {

    @Override
    protected KeywordSearchFragment onCreateFragment() {
        return KeywordSearchFragment.newInstance(getIntent().getStringExtra("user_id"), getIntent().getStringExtra("project_id"),
                getIntent().getIntExtra("search_type", KeywordSearchFragment.SEARCH_ALL), getIntent().getStringExtra("search_name"));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
