package com.nd.hy.android.elearning.data.model.exam;

import java.io.Serializable;

/**
 * The exams of today.
 */
public class EleExamTodayInfo implements Serializable {
}
