/*
 * Collects custom permission name strings as compile-time constants inside the nested permission
 * class, so code can pass them where Android expects a permission string without retyping the
 * literals. The outer and nested classes hold no state, and their constructors have no runtime
 * effect.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.ImAppFix;

public final class Manifest {
    /**
     * 构造函数
     */
    public Manifest() {
        // Boolean.FALSE unboxes to false, so this print is never reached.
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Each constant's name is the last dotted segment of its value. broadcast and pool keep an
     * extra segment before it, appfactory and executor.
     */
    public static final class permission {
        public static final String ACTION_BATTERY_CHANGED="com.nd.app.factory.chinesepropertyedu.permission.ACTION_BATTERY_CHANGED";
        public static final String ALARM_RECEIVE_BROADCAST="com.nd.app.factory.chinesepropertyedu.permission.ALARM_RECEIVE_BROADCAST";
        public static final String AUDIO_RECEIVE_BROADCAST="com.nd.app.factory.chinesepropertyedu.permission.AUDIO_RECEIVE_BROADCAST";
        public static final String CALENDAR_RECEIVE_BROADCAST="com.nd.app.factory.chinesepropertyedu.permission.CALENDAR_RECEIVE_BROADCAST";
        public static final String CONNECTIVITY_ACTION="com.nd.app.factory.chinesepropertyedu.permission.CONNECTIVITY_ACTION";
        public static final String CONNECTIVITY_CHANGE="com.nd.app.factory.chinesepropertyedu.permission.CONNECTIVITY_CHANGE";
        public static final String CORE_SERVICE="com.nd.app.factory.chinesepropertyedu.permission.CORE_SERVICE";
        public static final String DownloadProvider="com.nd.app.factory.chinesepropertyedu.permission.DownloadProvider";
        public static final String QUESTION_UPDATE="com.nd.app.factory.chinesepropertyedu.permission.QUESTION_UPDATE";
        public static final String READ_ND_FILE_PROVIDER="com.nd.app.factory.chinesepropertyedu.permission.READ_ND_FILE_PROVIDER";
        public static final String SORTFILTER_RECEIVE_BROADCAST="com.nd.app.factory.chinesepropertyedu.permission.SORTFILTER_RECEIVE_BROADCAST";
        public static final String broadcast="com.nd.app.factory.chinesepropertyedu.permission.appfactory.broadcast";
        public static final String im_time_update="com.nd.app.factory.chinesepropertyedu.permission.im_time_update";
        public static final String pool="com.nd.app.factory.chinesepropertyedu.permission.executor.pool";
        /**
         * setting is the only value without the .permission. segment after the shared prefix.
         */
        public static final String setting="com.nd.app.factory.chinesepropertyedu.com.nd.social.setting";
        /**
         * 构造函数
         */
        public permission() {
            // Same never-taken branch as the outer constructor.
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }
    }
}
