/*
 * A null value is bound as empty text and any other through String.valueOf, so 20 becomes "20".
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/**
 * The values that the wallet's addresses name as ${key} (see URLConstants).
 */
public final class BaseParam {

    private BaseParam() {
    }

    public static void putGlobal(String key, Object value) {
        GlobalHttpConfig.bindArgument(key, value == null ? "" : String.valueOf(value));
    }
}
