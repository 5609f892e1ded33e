/*
 * Web-API side of the QA service: it forwards answer adoption and the CsSessionVo request to the
 * injected WebClientApi unchanged, with no null checks or caching.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import rx.Observable;

public class QaWebManager extends BaseManager implements DataLayer.QaWebService {

    @Override
    public Observable<QuestionReplyList.ReplyItem> adopteAnswer(String targetId, boolean isAccepted) {
        // adopteAnswer forwards its arguments in the same order to adoptAnswer.
        return getWebApi().adoptAnswer(targetId, isAccepted);

    }

    @Override
    public Observable<CsSessionVo> getCsSession() {
        return getWebApi().getCsSession();
    }
}
