/*
 * Caches the lists of followed questions, with one entry per query, keyed in the same way as the
 * answer cache.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;

import rx.Observable;

/**
 * 我关注的问题列表缓存
 */
public class MyFollowCacheDao extends BaseCacheDao {

    public Observable<QuestionList> getFollowQuestionList(String customType, Boolean isAccepted, int pageIndex, int pageSize, Boolean isMyQuestion) {
        String key = "my_follows:" + customType + ":" + isAccepted + ":" + isMyQuestion + ":" + pageIndex + ":" + pageSize;
        // isMyQuestion comes last in this method, but it moves ahead of the paging values in the
        // API call.
        return cached(key, getApi().getFollowQuestionList(customType, isAccepted, isMyQuestion, pageIndex, pageSize, false), QuestionList.class);
    }
}
