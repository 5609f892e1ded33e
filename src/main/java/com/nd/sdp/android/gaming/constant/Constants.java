/*
 * Holds shared string keys for the barrier feature. The four EXTRA_ keys name the Intent extras
 * that GamingComponent sets when it opens the barrier items page: the project id and name are
 * required, and the two page addresses are optional.
 */
package com.nd.sdp.android.gaming.constant;

import com.nd.sdp.imapp.fix.Hack;

//常量类
public class Constants {

    /**
     * tag
     */
    public static final String BARRIER_APP_ID_TAG = "barrier_app_id";

    /**
     * 闯关项目的ID
     */
    public static final String EXTRA_BARRIER_PROJECT_ID = "extra_barrier_project_id";

    /**
     * 闯关项目的名字
     */
    public static final String EXTRA_BARRIER_PROJECT_NAME = "extra_barrier_project_name";

    /**
     * 基础答题页面
     */
    public static final String EXTRA_BARRIER_EXAM_PAGE = "extra_barrier_exam_page";

    /**
     * 考试分析页面
     */
    public static final String EXTRA_BARRIER_EXAM_ANALYSE_PAGE = "extra_barrier_exam_analyse_page";

    public Constants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
