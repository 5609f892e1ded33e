/*
 * Returns a new empty IdentityHashMap on each call, a map whose keys are compared by reference
 * rather than equals.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * 为IdentityHashMap创建一个空的IdentityHashMap。
 */
public class IdentityHashMapCreator implements IContainerCreator<Map> {
    @Override
    public Map create() {
        return new IdentityHashMap();
    }
}
