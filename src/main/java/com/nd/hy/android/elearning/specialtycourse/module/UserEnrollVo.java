package com.nd.hy.android.elearning.specialtycourse.module;

import java.io.Serializable;

/**
 * 已选专业情况
 */
public class UserEnrollVo implements Serializable {
}
