/*
 * Chooses the API host and content service name for the running environment. The env code, read
 * from AppFactory when the class loads, selects one of four settings. getEnvironment builds the
 * Environment object on its first call and returns that same object afterwards.
 */
package com.nd.sdp.android.gaming.util;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 多环境参数
 */

public class EnvironmentUtils {

    /**
     * Numeric env codes matched in init; any value other than 1, 2 or 5 gets the production
     * setting.
     */
    private static final int PRODUCT = 8;
    private static final int PRE = 5;
    private static final int TEST = 2;
    private static final int DEV = 1;

    /**
     * Read once when the class loads; changing it after the first getEnvironment call has no
     * effect because the result is cached.
     */
    public static String CURRENT_ENV = AppFactory.instance().getEnvironment("env");
    private static Environment sEnvironment;

    public EnvironmentUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Environment {
        public String apiUrl;
        public String csServiceName;

        public Environment() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static Environment getEnvironment() {
        if (sEnvironment == null) {
            // Assigned before init because init writes into this object's fields.
            sEnvironment = new Environment();
            init();
        }
        return sEnvironment;
    }


    private static void init() {

        // A null or non-numeric env string throws NumberFormatException here. Example: "5" selects
        // the pre-release host and service, while "3" falls through to default and gets the same
        // values as "8".
        switch (Integer.valueOf(CURRENT_ENV)) {
            case TEST:
                sEnvironment.apiUrl = "http://gaming-test-api.debug.example/";
                sEnvironment.csServiceName = "qa_content_gamingtest";
                break;
            case PRE:
                sEnvironment.apiUrl = "http://gaming-test-api.beta.example/";
                sEnvironment.csServiceName = "preproduction_content_gamingtest";
                break;
            case DEV:
                sEnvironment.apiUrl = "http://gaming-test-api.dev.example/";
                sEnvironment.csServiceName = "dev_content_gamingtest";
                break;
            case PRODUCT:
            default:
                sEnvironment.apiUrl = "http://gaming-test-api.example/";
                sEnvironment.csServiceName = "gamingtest";
                break;
        }
    }


}
