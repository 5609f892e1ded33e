/*
 * Updates one broadcast on the live server. The broadcast id given to the constructor fixes the
 * resource path, and doNet sends the request entity with PATCH. The result is mapped to
 * EditBroadcastInfoResp.
 */
package com.nd.sdp.live.core.mmyzone.dao;

import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.live.core.mmyzone.dao.req.EditBroadcastInfoReq;
import com.nd.sdp.live.core.mmyzone.dao.resp.EditBroadcastInfoResp;
import com.nd.smartcan.frame.exception.DaoException;

public class EditBroadcastInfoDao extends MarsBaseDao<EditBroadcastInfoResp,EditBroadcastInfoReq> {

    private String bid;

    public EditBroadcastInfoDao(String bid) {
        this.bid = bid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    protected String getResourceUri() {
        // The host is joined first and bid then fills %s; for example, bid "42" yields host +
        // "/api/broadcasts/42", and a null bid yields ".../broadcasts/null".
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/%s", bid);
    }

    @Override
    protected EditBroadcastInfoResp doNet(EditBroadcastInfoReq editBroadcastInfoReq) throws DaoException {
        // The request object is passed straight to patch as the body.
        return patch(editBroadcastInfoReq);
    }
}
