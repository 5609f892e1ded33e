/*
 * Outer holder for the nested Specialty type, which alone is Serializable and carries the
 * selectable start years.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import java.io.Serializable;
import java.util.List;

/**
 * 院校信息
 */
public class CollegeInfo {

    /** 专业：可选的入学年 */
    public static class Specialty implements Serializable {

        private List<Integer> startYearList;

        public List<Integer> getStartYearList() {
            return startYearList;
        }
    }
}
