package com.nd.hy.android.elearning.data.model.rate;

import java.io.Serializable;

/**
 * A rating the user gives a training.
 */
public class EleTrainingRatingAddRatingRecord implements Serializable {
}
