/*
 * Player kinds for a quiz. The constant names must match the upper-cased player mode, because they
 * are looked up with valueOf.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

/**
 * 题目的播放方式：QTI 题、互动课件、听说、朗读，或未知
 */
public enum QuizPlayerType {
    QTI,
    IC,
    ORAL,
    PR,
    UNKNOWN
}
