/*
 * Carries a banner's link target, title, logo and channel as read from JSON, and can turn itself
 * into a PlatformCourseInfo for the course pages.
 */
package com.nd.hy.android.elearning.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import java.io.Serializable;

/**
 * A banner of the recommendations page, linking to a course, training or post.
 */
public class RecommendsBannerItem implements Serializable {

    @JsonProperty("link_id")
    private String mLinkId;

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("logo_url")
    private String mLogoUrl;

    @JsonProperty("channel")
    private String mChannel;

    public String getLinkId() {
        return mLinkId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getChannel() {
        return mChannel;
    }

    /**
     * The course as the course study page takes it.
     */
    public PlatformCourseInfo convertPlatformCourse() {
        // The new info holds only the three values set below: link_id becomes the course id and
        // logo_url becomes the image. The channel is not passed on, so nothing here checks that
        // the link really is a course.
        PlatformCourseInfo info = new PlatformCourseInfo();
        info.setCourseId(mLinkId);
        info.setTitle(mTitle);
        info.setImageUrl(mLogoUrl);
        return info;
    }
}
