/*
 * Hosts one KeywordSearchFragment built from the launching intent's user_id, project_id,
 * search_type and search_name extras; without a search_type extra the fragment searches all kinds.
 */
package com.nd.hy.android.elearning.view.search.view;

import android.os.Bundle;

import com.nd.hy.android.elearning.view.base.BaseSingleFragmentEleActivity;

/**
 * The keyword search page (all kinds, or one kind from Navigation).
 */
public class KeywordSearchActivity extends BaseSingleFragmentEleActivity<KeywordSearchFragment> {

    @Override
    protected KeywordSearchFragment onCreateFragment() {
        // A string extra the intent lacks is passed on as null.
        return KeywordSearchFragment.newInstance(getIntent().getStringExtra("user_id"), getIntent().getStringExtra("project_id"),
                getIntent().getIntExtra("search_type", KeywordSearchFragment.SEARCH_ALL), getIntent().getStringExtra("search_name"));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }
}
