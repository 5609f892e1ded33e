package com.nd.hy.android.elearning.data.model;

import java.io.Serializable;

/**
 * A recommendation.
 */
public class Recommend implements Serializable {
}
