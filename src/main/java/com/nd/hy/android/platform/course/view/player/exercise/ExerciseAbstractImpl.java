package com.nd.hy.android.platform.course.view.player.exercise;

/**
 * The app's exercise module, which the course pages open exercise resources through; the app extends it.
 */
public abstract class ExerciseAbstractImpl {
}
