/*
 * Reads the server clock with a GET on /guest/server_time on the live server's host.
 */
package com.nd.sdp.live.core.mmyzone.dao;

import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads the live server's clock, which decides whether a broadcast is over.
 */
public class GetServerTimeDao extends MarsBaseDao<GetServerTimeResp, MarsNetEntity> {

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/guest/server_time";
    }

    @Override
    protected GetServerTimeResp doNet(MarsNetEntity request) throws DaoException {
        // The request entity is ignored.
        return get();
    }
}
