/*
 * Builds exam player page addresses from the EXAM_PLAYER prefix and opens them through the
 * framework's goPage. String parameters are URI-encoded, so ids and paths containing reserved
 * characters arrive as single query values.
 */
package com.nd.ele.android.exp.core.common.helper;

import android.content.Context;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 打开考试播放器的练习页（听说、朗读）
 */
public final class ExpGoPageHelper {

    public static final String EXAM_PLAYER = "cmp://com.nd.sdp.component.elearning-exam-player/";

    private ExpGoPageHelper() {
    }

    /**
     * 听说题作答，leftSec 为剩余作答时间（秒）
     */
    public static void toOralResponse(Context context, String questionId, long leftSec) {
        // leftSec is appended as a plain number, so 90 gives left_sec=90.
        AppFactory.instance().goPage(context, EXAM_PLAYER + "oral_response?question_id=" + Uri.encode(questionId) + "&left_sec=" + leftSec);
    }

    public static void toOralAnalyse(Context context, String questionId) {
        AppFactory.instance().goPage(context, EXAM_PLAYER + "oral_analyse?question_id=" + Uri.encode(questionId));
    }

    public static void toPrResponse(Context context, String questionId, String questionPath, String refPath) {
        AppFactory.instance().goPage(context, EXAM_PLAYER + "pr_response?question_id=" + Uri.encode(questionId)
                + "&question_path=" + Uri.encode(questionPath) + "&ref_path=" + Uri.encode(refPath));
    }
}
