/*
 * Immutable record of one attachment to an answer, made Serializable so it can be written with
 * Java serialization.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * 作答的附件（如拍照、录音）
 */
public class UserAnswerAttachment implements Serializable {

    /**
     * All three fields are final and set only by the constructor, so an instance never changes
     * after it is built.
     */
    private final String mAttachmentId;
    private final String mAttachmentUrl;
    private final String mAttachmentType;

    public UserAnswerAttachment(String attachmentId, String attachmentUrl, String attachmentType) {
        mAttachmentId = attachmentId;
        mAttachmentUrl = attachmentUrl;
        mAttachmentType = attachmentType;
    }

    public String getAttachmentId() {
        return mAttachmentId;
    }

    public String getAttachmentType() {
        return mAttachmentType;
    }
}
