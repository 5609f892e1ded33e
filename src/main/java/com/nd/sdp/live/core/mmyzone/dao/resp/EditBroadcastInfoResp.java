/*
 * Response to the broadcast PATCH. Jackson fills the broadcast id from "bid", and it is only
 * exposed for reading.
 */
package com.nd.sdp.live.core.mmyzone.dao.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;

public class EditBroadcastInfoResp extends MarsNetEntity {

    @JsonProperty("bid")
    private int bid;

    public EditBroadcastInfoResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getBid() {
        return bid;
    }
}
