package com.nd.hy.android.elearning.specialtycourse.module;

import java.io.Serializable;

/**
 * 专业评价信息
 */
public class AppraiseStatInfo implements Serializable {
}
