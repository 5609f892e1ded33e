package com.nd.hy.android.elearning.data.model;

/**
 * One condition of the training search and its catalogs, read like a condition of the course
 * search; the chosen one is kept in selectPos.
 */
public class TrainSearchConditionItem extends CourseSearchConditionItem {
}
