/*
 * Returns a new empty Hashtable each time create is called, as a raw Map with no element types.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map;

import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;

import java.util.Hashtable;
import java.util.Map;

/**
 * 为Hashtable创建一个空的Hashtable。
 */
public class HashtableCreator implements IContainerCreator<Map> {
    @Override
    public Map create() {
        return new Hashtable();
    }
}
