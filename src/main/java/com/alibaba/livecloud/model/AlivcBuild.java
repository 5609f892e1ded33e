/*
 * Exposes the SDK version as constants: an integer code and a matching dotted name string.
 */
package com.alibaba.livecloud.model;

/**
 * Android 的Build.java中存放的是系统信息，
 * 该文件中存放了SDK的信息，如SDK的版本号等
 */


public class AlivcBuild {


    /**
     * SDK版本信息
     */
    public static class VERSION {
        public final static int SDK_INT = 120;
        public final static String SDK_NAME = "1.2.0";
    }

}
