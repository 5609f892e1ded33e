package com.nd.hy.android.elearning.view.exam.widget.questype;

/**
 * The exam's handler of Brief questions, which the exam module registers with the question type
 * factory for the exam page.
 */
public class ExamBrief {
}
