/*
 * Posts a watch type to the broadcast's charging start action and maps the reply to PlayParams.
 * getObservable stores the broadcast id in a field before building the request, because
 * getResourceUri reads that field to form the URI. The instance therefore holds one bid at a time,
 * and a later call with another id changes the URI of the requests that follow.
 */
package com.nd.sdp.live.core.play.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

import rx.Observable;

/**
 * Starts watching a broadcast at a watch type (rate); the server answers how to play it.
 */
public class LiveChargingStartDao extends MarsBaseDao<PlayParams, LiveChargingStartDao.WatchType> {

    private String mBid;

    public Observable<PlayParams> getObservable(String bid, int watchType) {
        // Must be set before getObservable(WatchType) runs, so that the URI names this broadcast.
        mBid = bid;
        return getObservable(new WatchType(watchType));
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/" + mBid + "/charging/actions/start";
    }

    @Override
    protected PlayParams doNet(WatchType request) throws DaoException {
        return post(request);
    }

    /**
     * Request body, serialized by Jackson as {"watch_type": n}.
     */
    static class WatchType extends MarsNetEntity {
        @JsonProperty("watch_type")
        private final int watch_type;

        WatchType(int watchType) {
            this.watch_type = watchType;
        }
    }
}
