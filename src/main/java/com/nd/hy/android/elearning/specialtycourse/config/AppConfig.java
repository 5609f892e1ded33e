/*
 * Holds the service hosts and the app id in static fields that every request builder reads, so
 * they are shared by the whole process. The fields start at built-in defaults, and init overwrites
 * each one from the component's properties. Getters called before init return those defaults, and
 * sAppId stays empty until init runs.
 */
package com.nd.hy.android.elearning.specialtycourse.config;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 专业课程的服务地址与应用信息，取自组件属性（未配置时用默认地址）
 */
public final class AppConfig {

    private static String sApiHost = "http://elearning-specialty-api.example";
    private static String sGatewayHost = "http://elearning-gateway.example";
    private static String sPlanHost = "http://elearning-specialty-web.example/";
    private static String sReportHost = "http://elearning-report.example/";
    private static String sAppId = "";

    private AppConfig() {
    }

    /**
     * Each property falls back to the field's current value, so a second call keeps the values set
     * by the first; app_id falls back to the context's package name.
     */
    public static void init(ComponentBase component) {
        sApiHost = component.getProperty("api_host", sApiHost);
        sGatewayHost = component.getProperty("gateway_host", sGatewayHost);
        sPlanHost = component.getProperty("plan_host", sPlanHost);
        sReportHost = component.getProperty("report_host", sReportHost);
        sAppId = component.getProperty("app_id", component.getContext().getPackageName());
    }

    public static String getApiHost() {
        return sApiHost;
    }

    public static String getGatewayHost() {
        return sGatewayHost;
    }

    public static String getPlanHost() {
        return sPlanHost;
    }

    public static String getReportHost() {
        return sReportHost;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getAppLang() {
        return AppFactory.instance().getAppLanguageType();
    }
}
