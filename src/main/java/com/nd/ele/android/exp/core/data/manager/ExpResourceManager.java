/*
 * Reads a quiz from the ProblemContext by position and derives two things from it. One is which
 * player handles the quiz, taken from its player mode. The other is the title of an interactive
 * quiz, parsed from its JSON content. Both methods fall back to a neutral value (UNKNOWN or an
 * empty string) and never throw on missing or bad data.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.model.CourseWareObject;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.Locale;

/**
 * 题目资源：用哪种播放器，互动题的标题
 */
public class ExpResourceManager {

    /**
     * 按题目的播放方式（qti、ic、oral、pr）选择播放器，其余为 UNKNOWN
     */
    public static QuizPlayerType getQuizPlayerType(ProblemContext problemContext, int position) {
        Quiz quiz = problemContext.getQuiz(position);
        if (quiz == null || quiz.getPlayerMode() == null) {
            return QuizPlayerType.UNKNOWN;
        }
        try {
            // The player mode is upper-cased with a fixed locale and matched to the enum constant
            // by name, so "oral" gives ORAL. Locale.US keeps the case mapping the same on every
            // device, since some locales upper-case "i" to a dotted capital that would match
            // nothing.
            return QuizPlayerType.valueOf(quiz.getPlayerMode().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return QuizPlayerType.UNKNOWN;
        }
    }

    /**
     * 互动题（课件对象）的标题，读不出时为空
     */
    public static String getInteractionQuizTitle(ProblemContext problemContext, int position) {
        Quiz quiz = problemContext.getQuiz(position);
        if (quiz == null || quiz.getContent() == null) {
            return "";
        }
        try {
            // The quiz content is parsed as JSON into CourseWareObject, which ignores unknown
            // fields, so only "title" matters here.
            CourseWareObject courseWareObject = ObjectMapperUtils.getMapperInstance().readValue(quiz.getContent(), CourseWareObject.class);
            return courseWareObject.getTitle() == null ? "" : courseWareObject.getTitle();
        } catch (IOException e) {
            return "";
        }
    }
}
