/*
 * Reads back the attachment list that a user answer carries under its "attachments" serial-expand
 * key, which is the key ExpObtainAnswerManager writes when it restores QTI answers.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.model.UserAnswerAttachment;
import com.nd.hy.android.problem.core.model.answer.Answer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 作答用户结果转化器
 */
public class ExpAnswerTransformManager {
    /**
     * 获取用户作答附件
     *
     * @param userAnswer userAnswer
     * @return ArrayList<UserAnswerAttachment>
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<UserAnswerAttachment> getUserAnswerAttachmentList(Answer userAnswer) {
        ArrayList<UserAnswerAttachment> questionAttachmentArrayList = null;
        if (userAnswer == null) {
            return null;
        }
        Serializable attachmentsObject = userAnswer.getSerialExpand("attachments");
        // A null answer, a missing value or any value that is not an ArrayList gives null. The
        // element type is not checked, so whatever the list holds is cast to UserAnswerAttachment
        // unchecked.
        if (attachmentsObject instanceof ArrayList) {
            questionAttachmentArrayList = (ArrayList<UserAnswerAttachment>) attachmentsObject;
        }
        return questionAttachmentArrayList;
    }
}
