/*
 * Reads one broadcast from the live server as a VideoLiveBroadcast. The id set in the constructor
 * selects the path, and doNet performs a plain GET.
 */
package com.nd.sdp.live.core.mmyzone.dao;

import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.smartcan.frame.exception.DaoException;

public class GetBroadcastInfoDao extends MarsBaseDao<VideoLiveBroadcast, MarsNetEntity> {

    private String bid;

    public GetBroadcastInfoDao(String bid) {
        this.bid = bid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Same path pattern as EditBroadcastInfoDao, so both classes address the same broadcast
        // resource.
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/%s", bid);
    }

    @Override
    protected VideoLiveBroadcast doNet(MarsNetEntity baseEntity) throws DaoException {
        // The request argument is ignored; a GET carries no body.
        return get();
    }
}
