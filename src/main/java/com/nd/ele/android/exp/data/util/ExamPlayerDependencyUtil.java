/*
 * Asks the AppFactory component registry whether the component named by ELE_SHARE_COMPONENT is
 * present in the app; a static-only helper that is never instantiated.
 */
package com.nd.ele.android.exp.data.util;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 考试播放器依赖的其他组件是否在应用中
 */
public final class ExamPlayerDependencyUtil {

    public static final String ELE_SHARE_COMPONENT = "com.nd.sdp.component.elearning-share";

    private ExamPlayerDependencyUtil() {
    }

    public static boolean hasEleShareDependency() {
        return AppFactory.instance().getIApfComponent().componentExist(ELE_SHARE_COMPONENT);
    }
}
