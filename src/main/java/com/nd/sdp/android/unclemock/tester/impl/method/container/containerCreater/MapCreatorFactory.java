/*
 * Holds the registry that ClassTools.getRandomValue consults for any requested type assignable to
 * Map, pairing eight map classes with the creator whose create call builds a value of that type.
 * The single instance is built eagerly when the class loads, so all eight registrations are in
 * place before getInstance first returns.
 */
package com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater;

import com.nd.sdp.android.unclemock.common.BaseFactory;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map.ConcurrentHashMapCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map.HashMapCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map.HashtableCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map.IdentityHashMapCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map.LinkedHashMapCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map.MapCreator;
import com.nd.sdp.android.unclemock.tester.impl.method.container.containerCreater.map.TreeMapCreator;
import com.nd.sdp.android.unclemock.tester.interfaces.IContainerCreator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Title Map类型创建工厂
 * @Describe 根据需求为容器注册指定的容器创建类
 */
public class MapCreatorFactory extends BaseFactory<Class, IContainerCreator<Map>> {
    private static MapCreatorFactory mInstance = new MapCreatorFactory();

    private MapCreatorFactory() {
        // Map and AbstractMap each get their own MapCreator instance; the six concrete types get
        // creators named after them.
        register(Map.class, new MapCreator());
        register(AbstractMap.class, new MapCreator());
        register(HashMap.class, new HashMapCreator());
        register(ConcurrentHashMap.class, new ConcurrentHashMapCreator());
        register(Hashtable.class, new HashtableCreator());
        register(IdentityHashMap.class, new IdentityHashMapCreator());
        register(LinkedHashMap.class, new LinkedHashMapCreator());
        register(TreeMap.class, new TreeMapCreator());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the shared instance created at class load.
     */
    public static MapCreatorFactory getInstance() {
        return mInstance;
    }
}
