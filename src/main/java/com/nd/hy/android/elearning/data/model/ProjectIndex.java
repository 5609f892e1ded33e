package com.nd.hy.android.elearning.data.model;

import java.io.Serializable;

/**
 * The project's front page data.
 */
public class ProjectIndex implements Serializable {
}
