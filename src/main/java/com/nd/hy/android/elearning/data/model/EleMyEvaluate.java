package com.nd.hy.android.elearning.data.model;

import java.io.Serializable;

/**
 * The user's own evaluation of a training, as the training's data carries it.
 */
public class EleMyEvaluate implements Serializable {
}
