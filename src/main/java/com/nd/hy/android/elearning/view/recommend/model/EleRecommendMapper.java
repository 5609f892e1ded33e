/*
 * Converts the server's recommendation data into list entries. It also turns one entry into
 * PlatformCourseInfo by copying the id, title and logo address field by field.
 */
package com.nd.hy.android.elearning.view.recommend.model;

import com.nd.hy.android.elearning.data.model.Recommend;
import com.nd.hy.android.elearning.data.model.RecommendsContentsItem;
import com.nd.hy.android.elearning.data.model.RecommendsItem;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's recommendation into channel items for the list, and a course item into the
 * course the study page opens.
 */
public class EleRecommendMapper {

    /** One item a channel the list knows; channels of other kinds are left out. */
    public List<EleRecommendItem> mapper(Recommend recommend) {
        List<EleRecommendItem> result = new ArrayList<>();
        // A missing item list gives an empty result.
        if (recommend.getItems() == null) {
            return result;
        }
        for (RecommendsItem item : recommend.getItems()) {
            // Unknown channels are dropped and known ones keep the server's order. For example,
            // items job (two contents), "x" and other (no contents) give JOB with two courses and
            // SINGLE_COURSE with none.
            EleRecommendItem.ChannelType type = EleRecommendItem.ChannelType.fromChannel(item.getChannel());
            if (type == null) {
                continue;
            }
            List<EleCourseItem> courses = new ArrayList<>();
            // A null contents list still keeps the channel, with no courses.
            if (item.getContents() != null) {
                for (RecommendsContentsItem content : item.getContents()) {
                    courses.add(new EleCourseItem(content.getId(), content.getTitle(), content.getLogoUrl()));
                }
            }
            result.add(new EleRecommendItem(type, courses));
        }
        return result;
    }

    public PlatformCourseInfo mapperToPlatformCourseInfo(EleCourseItem courseItem) {
        // Only the id, title and image are set; all other fields keep their defaults.
        PlatformCourseInfo info = new PlatformCourseInfo();
        info.setCourseId(courseItem.getCourseId());
        info.setTitle(courseItem.getCourseName());
        info.setImageUrl(courseItem.getLogoUrl());
        return info;
    }
}
