/*
 * Writing goes through the shared mapper from Json2Std.getObectMapper, so the fields'
 * @JsonProperty names apply; a failure comes back as IOException.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.smartcan.commons.util.language.Json2Std;

import java.io.IOException;

/**
 * Writes the wallet's request objects as JSON.
 */
public final class FastJsonUtil {

    private FastJsonUtil() {
    }

    public static String obj2json(Object obj) throws IOException {
        return Json2Std.getObectMapper().writeValueAsString(obj);
    }
}
