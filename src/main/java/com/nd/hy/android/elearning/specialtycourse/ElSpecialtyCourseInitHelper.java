/*
 * Startup steps for the module: onInit loads AppConfig from the component, and afterInit marks the
 * app context as ready.
 */
package com.nd.hy.android.elearning.specialtycourse;

import com.nd.hy.android.elearning.specialtycourse.config.AppConfig;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 专业课程模块的初始化：服务地址取自组件属性，然后可用应用上下文
 */
public final class ElSpecialtyCourseInitHelper {

    private ElSpecialtyCourseInitHelper() {
    }

    public static void onInit(ComponentBase component) {
        AppConfig.init(component);
    }

    public static void afterInit(ComponentBase component) {
        AppContextUtil.setIsReady(true);
    }
}
