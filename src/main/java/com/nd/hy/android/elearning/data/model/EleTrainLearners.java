package com.nd.hy.android.elearning.data.model;

import java.io.Serializable;

/**
 * The learners of a training.
 */
public class EleTrainLearners implements Serializable {
}
