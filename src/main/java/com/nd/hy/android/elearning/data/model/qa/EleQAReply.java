/*
 * A serializable bean that Jackson fills for one reply. Jackson writes the annotated private
 * fields directly, since the class has getters but no setters. The only derived value is the reply
 * date, cut from the uniform time string.
 */
package com.nd.hy.android.elearning.data.model.qa;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One reply to a question, as the reply list of a question detail shows it.
 */
public class EleQAReply implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("real_name")
    private String ownerName;

    @JsonProperty("trainee_logo")
    private String avatarURL;

    @JsonProperty("content")
    private String description;

    /** "1" marks a reply of the signed-in user. */
    @JsonProperty("user_type")
    private String replyerType;

    /**
     * The whole string is kept here; only getUniformRepliedDate exposes it, and in shortened form.
     */
    @JsonProperty("create_time_for_native")
    private String uniformRepliedTime;

    public String getId() {
        return id;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public String getDescription() {
        return description;
    }

    public String getReplyerType() {
        return replyerType;
    }

    /** The date part (first 10 characters) of the reply time. */
    public String getUniformRepliedDate() {
        // Null, or a string shorter than 10 characters, is returned as it is, so substring cannot
        // throw. For example, a 19-character value gives its first 10 characters, and a
        // 7-character value comes back whole.
        return uniformRepliedTime == null || uniformRepliedTime.length() < 10 ? uniformRepliedTime : uniformRepliedTime.substring(0, 10);
    }
}
