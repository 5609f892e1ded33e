/*
 * Jackson-mapped wrapper that holds the response's "config" object as an OrganizationConfigEntity.
 * It declares no getter or setter, so the annotation is what names the field for mapping.
 */
package com.nd.sdp.live.core.config.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.config.entity.OrganizationConfigEntity;

@Keep
public class OrganizationConfigRspEntity {
    @JsonProperty("config")
    private OrganizationConfigEntity config;

    public OrganizationConfigRspEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
