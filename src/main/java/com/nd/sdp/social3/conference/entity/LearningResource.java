/*
 * Holds one learning resource as read from JSON: a title, brief and cover for showing it, plus a
 * download description and mobile download and link addresses. Jackson fills the fields by their
 * snake_case names. The camelCase getters are the only way out, and nothing sets the fields after
 * reading.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A learning resource of an activity.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LearningResource {

    private String title;
    private String brief;
    private String cover;
    private String download_desc;
    private String download_url_mobile;
    private String link_url_mobile;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getCover() {
        return cover;
    }

    public String getDownloadDesc() {
        return download_desc;
    }

    public String getDownloadUrlMobile() {
        return download_url_mobile;
    }

    public String getLinkUrlMobile() {
        return link_url_mobile;
    }
}
