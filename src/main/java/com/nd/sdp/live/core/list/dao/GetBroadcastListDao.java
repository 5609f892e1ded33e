/*
 * Reads one page of broadcasts from /api/broadcasts on the live server's host, through RxDao.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.live.core.list.resp.BroadcastListResp;

import rx.Observable;

/**
 * Reads a page of the broadcasts that the user may watch.
 */
public class GetBroadcastListDao extends RxDao<BroadcastListResp> {

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts";
    }

    public Observable<BroadcastListResp> get(int offset, int limit) {
        ArrayMap<String, String> query = new ArrayMap<>();
        // Offset counts items, not pages: get(20, 10) asks for the third page of ten.
        query.put("$offset", String.valueOf(offset));
        query.put("$limit", String.valueOf(limit));
        return super.get(query);
    }
}
