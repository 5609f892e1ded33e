/*
 * The server clock that Jackson mapped; server_time is 0 when the answer leaves it out.
 */
package com.nd.sdp.live.core.mmyzone.dao.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * The live server's clock, in ms since the epoch.
 */
public class GetServerTimeResp extends MarsNetEntity {

    @JsonProperty("server_time")
    private long server_time;

    public long getServer_time() {
        return server_time;
    }
}
