/*
 * Asks the live server for a content-service token by POSTing the request to /api/cs/tokens on the
 * live server's host. The response is mapped to GetAuthUploadResp, and network failures surface as
 * DaoException.
 */
package com.nd.sdp.live.core.cs;

import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.live.core.cs.request.GetAuthUploadRequest;
import com.nd.sdp.live.core.cs.response.GetAuthUploadResp;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Asks the live server for a token to upload to the content service with.
 */
public class GetAuthUploadDao extends MarsBaseDao<GetAuthUploadResp, GetAuthUploadRequest> {

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/cs/tokens";
    }

    @Override
    protected GetAuthUploadResp doNet(GetAuthUploadRequest request) throws DaoException {
        return post(request);
    }
}
