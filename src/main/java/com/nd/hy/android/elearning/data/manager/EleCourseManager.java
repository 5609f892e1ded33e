package com.nd.hy.android.elearning.data.manager;

/**
 * The course side of the e-learning data layer.
 */
public class EleCourseManager extends BaseEleDataManager {
}
