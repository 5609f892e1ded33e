/*
 * Builds a reader for one broadcast id. A visitor gets a plain GET on the guest resource, and any
 * other style reads through GetBroadcastInfoDao. Either reader is wrapped so callers see only
 * getObservable, which the status monitor calls on each poll.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.live.core.mmyzone.dao.GetBroadcastInfoDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

import rx.Observable;

/**
 * Reads the broadcast that a play page shows: a signed-in user's view (STYLE_USER), or a
 * visitor's (STYLE_GUEST).
 */
public interface IVideoLiveBroadcastDao {

    int STYLE_USER = 0;
    int STYLE_GUEST = 1;

    Observable<VideoLiveBroadcast> getObservable();

    static IVideoLiveBroadcastDao newInstance(int style, final String bid) {
        // Any style other than STYLE_GUEST takes the GetBroadcastInfoDao branch, not only
        // STYLE_USER.
        final MarsBaseDao<VideoLiveBroadcast, MarsNetEntity> dao = style == STYLE_GUEST
                ? new MarsBaseDao<VideoLiveBroadcast, MarsNetEntity>() {
                    @Override
                    protected String getResourceUri() {
                        return SmartLiveEnvironment.getLiveServerHost() + "/guest/broadcasts/" + bid;
                    }

                    @Override
                    protected VideoLiveBroadcast doNet(MarsNetEntity request) throws DaoException {
                        return get();
                    }
                }
                : new GetBroadcastInfoDao(bid);
        return new IVideoLiveBroadcastDao() {
            @Override
            public Observable<VideoLiveBroadcast> getObservable() {
                // Passes no request entity; the guest reader's doNet ignores it and issues a GET
                // on its URI.
                return dao.getObservable(null);
            }
        };
    }
}
