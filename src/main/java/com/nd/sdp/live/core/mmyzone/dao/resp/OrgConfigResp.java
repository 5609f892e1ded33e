/*
 * Jackson-mapped organization configuration from the guest configs endpoint. Its two flags both
 * read pc_web_guest: 1 means the web guest setting can be changed, and 0 means guest access is
 * forced.
 */
package com.nd.sdp.live.core.mmyzone.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.nd.sdp.imapp.fix.Hack;

public class OrgConfigResp extends MarsNetEntity{

    @JsonProperty("form_audit")
    private int form_audit;

    @JsonProperty("id")
    private long id;

    @JsonProperty("object_id")
    private String object_id;

    @JsonProperty("object_name")
    private String object_name;

    @JsonProperty("type")
    private String type;

    @JsonProperty("pc_url")
    private String pc_url;

    @JsonProperty("ios_url")
    private String ios_url;

    @JsonProperty("android_url")
    private String android_url;

    @JsonProperty("pc_web_url")
    private String pc_web_url;

    @JsonProperty("mobile_web_url")
    private String mobile_web_url;

    @JsonProperty("status")
    private int status;

    @JsonProperty("pc_web_guest")
    private int pc_web_guest;

    public OrgConfigResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True only when the value is 1; for example, a value of 2 makes both flag methods false.
     */
    public boolean isWebGuestCanModify() {
        return pc_web_guest == 1;
    }

    /**
     * Keeps this computed flag out of Jackson's properties; isWebGuestCanModify has no such
     * annotation.
     */
    @JsonIgnore
    public boolean isForceWebGuest() {
        // True only when the value is 0, which is also the default when the key is absent.
        return pc_web_guest == 0;
    }
}
