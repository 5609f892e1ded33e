/*
 * Holds one shared string constant. The constructor's branch never runs, so instances carry no
 * state and do nothing.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.ImAppFix;

public class Const {
    // 日志
    public static final String TAG = "732aa874f4bca78146dd10d0c71e2699";

    /**
     * 构造函数
     */
    public Const() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }
}
