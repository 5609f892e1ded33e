/*
 * Returns a new empty HashMap on each call, for places that need a container of exactly that type.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * 为HashMap创建一个空的HashMap。
 */
public class HashMapCreator implements IContainerCreator<Map> {
    @Override
    public Map create() {
        return new HashMap();
    }
}
