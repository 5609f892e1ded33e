/*
 * Pairs a channel kind with its entries for the recommendation list. The nested enum maps server
 * channel strings to kinds, and kinds to display names.
 */
package com.nd.hy.android.elearning.view.recommend.model;

import android.content.Context;

import com.nd.hy.android.elearning.R;

import java.util.List;

/**
 * A recommendation channel (jobs, trainings or single courses) with its items.
 */
public class EleRecommendItem {

    /** The channel kinds, by the server's channel names "job", "train" and "other". */
    public enum ChannelType {
        JOB("job", R.string.ele_recommend_channel_job),
        TRAIN("train", R.string.ele_recommend_channel_train),
        SINGLE_COURSE("other", R.string.ele_recommend_channel_course);

        private final String channel;
        private final int nameRes;

        ChannelType(String channel, int nameRes) {
            this.channel = channel;
            this.nameRes = nameRes;
        }

        /**
         * Searches the constants in order. An unknown or null channel gives null, which the mapper
         * uses to drop that channel.
         */
        public static ChannelType fromChannel(String channel) {
            for (ChannelType type : values()) {
                if (type.channel.equals(channel)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Reads the name resource of the type argument, not of the constant the method is called
         * on.
         */
        public String getChannelName(Context context, ChannelType type) {
            return context.getString(type.nameRes);
        }
    }

    private final ChannelType channelType;
    /**
     * Held as given; the list is empty when the server sent no contents.
     */
    private final List<EleCourseItem> courses;

    public EleRecommendItem(ChannelType channelType, List<EleCourseItem> courses) {
        this.channelType = channelType;
        this.courses = courses;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public List<EleCourseItem> getCourses() {
        return courses;
    }
}
