package com.nd.hy.android.elearning.data.model;

import java.io.Serializable;

/**
 * The answer of the area-info version check; the screens only need it to come back.
 */
public class AreaInfoVersionResult implements Serializable {
}
