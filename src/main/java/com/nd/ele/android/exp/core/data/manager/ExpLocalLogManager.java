/*
 * Static formatters that build one-line log text for a paper answer and for answers. They write
 * "null" instead of failing when an input is missing.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

import java.util.List;

/**
 * 本地日志中作答信息的写法
 */
public class ExpLocalLogManager {

    public static String formatUserPaperAnswer(String action, UserPaperAnswer userPaperAnswer) {
        if (userPaperAnswer == null) {
            return "action=" + action + "; userPaperAnswer=null";
        }
        // Fields are written as key=value pairs separated by "; ", so one paper answer fits on a
        // single log line.
        return "action=" + action + "; userPaperAnswerId=" + userPaperAnswer.getId() + "; sessionId=" + userPaperAnswer.getSessionId()
                + "; status=" + userPaperAnswer.getStatus() + "; endTime=" + userPaperAnswer.getEndTime()
                + "; answerTime=" + userPaperAnswer.getAnswerTime();
    }

    public static String formatUserAnswer(List<UserAnswerInfo.Sub> subs) {
        if (subs == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("[");
        for (UserAnswerInfo.Sub sub : subs) {
            // A comma goes before every answer after the first, because the builder then holds
            // more than "[". Null subs or answers print as null, so two subs with answers A and
            // null give [A,null].
            builder.append(builder.length() > 1 ? "," : "").append(sub == null ? null : sub.getAnswer());
        }
        return builder.append("]").toString();
    }

    public static String formatUserAnswer(String answer) {
        // String.valueOf turns a null answer into the text null.
        return String.valueOf(answer);
    }
}
