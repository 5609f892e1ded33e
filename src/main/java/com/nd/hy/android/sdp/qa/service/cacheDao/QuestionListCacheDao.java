/*
 * Caches question search results, one entry for each full set of search values.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;

import rx.Observable;

/**
 * 问题列表（搜索）缓存
 */
public class QuestionListCacheDao extends BaseCacheDao {

    public Observable<QuestionList> getQuestionList(String customId, String targetId, int type, String customType,
                                                    String content, Boolean isAccepted, int pageIndex, int pageSize,
                                                    String bizView, boolean isMyQuestion) {
        // The search text is part of the key. Each distinct text and page is stored apart, so a
        // failed search only falls back to an earlier result for exactly the same values. A null
        // value appears as "null" in the key.
        String key = "questions:" + customId + ":" + targetId + ":" + type + ":" + customType + ":" + content + ":"
                + isAccepted + ":" + pageIndex + ":" + pageSize + ":" + bizView + ":" + isMyQuestion;
        return cached(key, getApi().searchQuestionList(customId, targetId, type, customType, content, isAccepted,
                pageIndex, pageSize, bizView, isMyQuestion, false), QuestionList.class);
    }
}
