package com.nd.hy.android.platform.course.view.player.exercise;

/**
 * The app's exam module, which the course pages open exam resources through; the app extends it.
 */
public abstract class ExamAbstractImpl {
}
