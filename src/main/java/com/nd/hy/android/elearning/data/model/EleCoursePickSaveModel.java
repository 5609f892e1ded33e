package com.nd.hy.android.elearning.data.model;

import java.io.Serializable;

/**
 * The courses a user picks in a training, sent to the server.
 */
public class EleCoursePickSaveModel implements Serializable {
}
