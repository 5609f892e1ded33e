/*
 * Fixed CloudAtlas event codes for QA actions. Most are sent without parameters, and the
 * question-detail view event carries "from" and "from_where".
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.cloudatlas.CloudAtlas;

import java.util.HashMap;
import java.util.Map;

/**
 * 问答的统计事件
 */
public class CloudAtlasManager {

    public static void opeMyAnswerDeleteClick() {
        CloudAtlas.onEvent("ele_qa_ope_my_answer_delete", null);
    }

    public static void opeMyAnswerCancelClick() {
        CloudAtlas.onEvent("ele_qa_ope_my_answer_cancel", null);
    }

    public static void opeMyAnsReplyDeleteClick() {
        CloudAtlas.onEvent("ele_qa_ope_my_ans_reply_delete", null);
    }

    public static void opeMyAnsReplyCancelClick() {
        CloudAtlas.onEvent("ele_qa_ope_my_ans_reply_cancel", null);
    }

    public static void queDetailsTryViewPictureClick() {
        CloudAtlas.onEvent("ele_qa_que_details_view_picture", null);
    }

    public static void questionMoreSimilarQuestionsClick() {
        CloudAtlas.onEvent("ele_qa_more_similar_questions", null);
    }

    /**
     * Both values are sent as given, including null, under the keys "from" and "from_where".
     */
    public static void viewQueDetailsClick(String from, String fromWhere) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("from_where", fromWhere);
        CloudAtlas.onEvent("ele_qa_view_que_details", params);
    }
}
