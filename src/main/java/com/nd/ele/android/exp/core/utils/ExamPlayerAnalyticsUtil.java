/*
 * Sends analytics events for starting and continuing an assessment. Each event carries only the
 * session ID under "session_id".
 */
package com.nd.ele.android.exp.core.utils;

import com.nd.cloudatlas.CloudAtlas;

import java.util.HashMap;
import java.util.Map;

/**
 * 考试播放器的统计事件
 */
public final class ExamPlayerAnalyticsUtil {

    private ExamPlayerAnalyticsUtil() {
    }

    public static void startAssessment(String sessionId) {
        CloudAtlas.onEvent("ele_exp_start_assessment", params(sessionId));
    }

    public static void continueAssessment(String sessionId) {
        CloudAtlas.onEvent("ele_exp_continue_assessment", params(sessionId));
    }

    /**
     * Builds a new map for every event, so events never share parameters. A null session ID is
     * stored as a null value.
     */
    private static Map<String, String> params(String sessionId) {
        Map<String, String> params = new HashMap<>();
        params.put("session_id", sessionId);
        return params;
    }
}
