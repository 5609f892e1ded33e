/*
 * Plain data bean for an organization's live configuration: identity, type, per-platform urls,
 * status flags and share settings. Every field has a matching getter and setter, and the accessor
 * names keep the snake_case spelling of the fields. Nested ShareBean carries the share app name,
 * logo url and button label. No method checks or converts values, so unset strings stay null and
 * unset ints stay 0.
 */
package com.nd.sdp.live.core.config.entity;

import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;

@Keep
public class OrganizationConfigEntity {

    /**
     * Declared as int here, while OrgConfigResp maps the same "id" key as long.
     */
    private int id;
    private String object_id;
    private String object_name;
    private String type;
    private String pc_url;
    private String ios_url;
    private String android_url;
    private String pc_web_url;
    private String mobile_web_url;
    /**
     * Stored as a raw int; no method in this class interprets it.
     */
    private int status;
    /**
     * OrgConfigResp reads a field of the same name as 1 = web guest may modify and 0 = web guest
     * forced; this class stores the value without reading it.
     */
    private int pc_web_guest;
    /**
     * Null until set, so callers must check it before reading share fields.
     */
    private ShareBean share;

    public OrganizationConfigEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getObject_name() {
        return object_name;
    }

    public void setObject_name(String object_name) {
        this.object_name = object_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPc_url() {
        return pc_url;
    }

    public void setPc_url(String pc_url) {
        this.pc_url = pc_url;
    }

    public String getIos_url() {
        return ios_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getPc_web_url() {
        return pc_web_url;
    }

    public void setPc_web_url(String pc_web_url) {
        this.pc_web_url = pc_web_url;
    }

    public String getMobile_web_url() {
        return mobile_web_url;
    }

    public void setMobile_web_url(String mobile_web_url) {
        this.mobile_web_url = mobile_web_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPc_web_guest() {
        return pc_web_guest;
    }

    public void setPc_web_guest(int pc_web_guest) {
        this.pc_web_guest = pc_web_guest;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }


    /**
     * Static nested bean, so it can be created without an outer instance.
     */
    @Keep
    public static class ShareBean {

        private String app_name;
        private String logo_url;
        private String button_name;

        public ShareBean() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getButton_name() {
            return button_name;
        }

        public void setButton_name(String button_name) {
            this.button_name = button_name;
        }
    }
}
