package com.nd.hy.android.elearning.data.model.exam;

import java.io.Serializable;

/**
 * Whether the user may take an exam.
 */
public class EleExamCheckInfo implements Serializable {
}
