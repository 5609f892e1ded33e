/*
 * Reads the current organization's configuration from the guest configs endpoint. The org id is
 * read from SmartLiveSDPManager each time the path is built. doNet issues a GET whose result is
 * mapped to OrgConfigResp.
 */
package com.nd.sdp.live.core.mmyzone.dao;

import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.mmyzone.dao.resp.OrgConfigResp;
import com.nd.smartcan.frame.exception.DaoException;

public class GetOrgConfigDao extends MarsBaseDao<OrgConfigResp, MarsNetEntity> {

    public GetOrgConfigDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Built on each call, so a change of organization is picked up on the next request.
        return SmartLiveEnvironment.getLiveServerHost() + "/guest/configs/" +
                SmartLiveSDPManager.instance.getOrgID();
    }

    @Override
    protected OrgConfigResp doNet(MarsNetEntity request) throws DaoException {
        // The request entity is unused; the org id lives only in the path.
        return get();
    }
}
