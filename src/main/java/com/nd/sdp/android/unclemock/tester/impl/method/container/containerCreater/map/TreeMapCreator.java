/*
 * Returns a new empty TreeMap on each call; with no comparator given, keys added later must be
 * mutually comparable.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;

import java.util.TreeMap;
import java.util.Map;

/**
 * 为TreeMap创建一个空的TreeMap。
 */
public class TreeMapCreator implements IContainerCreator<Map> {
    @Override
    public Map create() {
        return new TreeMap();
    }
}
