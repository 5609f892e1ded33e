/*
 * Caches the user's answer lists, one entry for each full set of query values.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;

import rx.Observable;

/**
 * 我的回答列表缓存
 */
public class MyAnswerCacheDao extends BaseCacheDao {

    public Observable<MyAnswerList> getMyAnswers(String customId, String customType, Boolean isAccepted, int pageIndex, int pageSize) {
        // Every parameter goes into the key. For example, ("c1", "t", null, 0, 20) gives
        // "my_answers:c1:t:null:0:20", so each page and filter has its own entry.
        String key = "my_answers:" + customId + ":" + customType + ":" + isAccepted + ":" + pageIndex + ":" + pageSize;
        return cached(key, getApi().getMyAnswers(customId, customType, isAccepted, pageIndex, pageSize, false), MyAnswerList.class);
    }
}
