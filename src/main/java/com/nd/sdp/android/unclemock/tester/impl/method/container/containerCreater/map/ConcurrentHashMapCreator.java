/*
 * Returns a new, empty ConcurrentHashMap on every call, for places that need a container of
 * exactly that map type.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * 为ConcurrentHashMap创建一个空的ConcurrentHashMap。
 */
public class ConcurrentHashMapCreator implements IContainerCreator<Map> {
    @Override
    public Map create() {
        return new ConcurrentHashMap();
    }
}
