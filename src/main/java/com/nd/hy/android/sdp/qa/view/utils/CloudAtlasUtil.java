/*
 * Reports a question view to CloudAtlas with the question id as its only parameter.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;

import com.nd.cloudatlas.CloudAtlas;

import java.util.HashMap;
import java.util.Map;

/**
 * 问答的浏览统计
 */
public class CloudAtlasUtil {

    public static void eventViewQuestion(Context context, String questionId) {
        Map<String, String> params = new HashMap<>();
        params.put("question_id", questionId);
        CloudAtlas.onEvent("ele_qa_view_question", params);
    }
}
