package com.nd.hy.android.elearning.data.model;

import java.io.Serializable;

/**
 * What a keyword search found: courses, trainings and posts.
 */
public class EleGlobalSearchVo implements Serializable {
}
