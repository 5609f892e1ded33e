/*
 * Returns a new empty LinkedHashMap on each call, so entries added later keep their insertion
 * order.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 为LinkedHashMap创建一个空的LinkedHashMap。
 */
public class LinkedHashMapCreator implements IContainerCreator<Map> {
    @Override
    public Map create() {
        return new LinkedHashMap();
    }
}
