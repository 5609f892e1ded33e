/*
 * Finds every declared method in a class and in the classes from
 * ReflectionUtils.buildClassHierarchy for which AnnBuilder gives an export annotation. It caches
 * the resulting MethodSpec array per class, so later lookups skip the scan.
 */
package com.nd.hy.android.commons.share.inner;

import com.nd.hy.android.commons.share.inner.base.MethodSpec;
import com.nd.hy.android.commons.share.inner.base.ReflectionUtils;
import com.nd.hy.android.commons.share.inner.bridge.ExportMethodAnn;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ClassSpecRegistry {
    private static final ConcurrentHashMap<Class<?>, MethodSpec<ExportMethodAnn>[]> SHARE_DATA_SPECS = new ConcurrentHashMap<>();

    public static MethodSpec<ExportMethodAnn>[] getShareDataSpecs(Class<?> cls) {
        MethodSpec<ExportMethodAnn>[] specs = SHARE_DATA_SPECS.get(cls);
        // This is not atomic: two first calls may both scan, and the later put wins.
        if (specs == null) {
            ArrayList<MethodSpec<ExportMethodAnn>> list = new ArrayList<>();
            for (Class<?> cl : ReflectionUtils.buildClassHierarchy(cls)) {
                Method[] declaredMethods = cl.getDeclaredMethods();
                for (Method method : declaredMethods) {
                    ExportMethodAnn ann = AnnBuilder.getShareDataAnn(method);
                    if (ann != null) {
                        list.add(new MethodSpec<>(method, ann));
                    }
                }
            }
            // A class with no exported methods caches a zero-length array, so it is not scanned
            // again.
            specs = list.toArray(new MethodSpec[list.size()]);
            SHARE_DATA_SPECS.put(cls, specs);
        }
        return specs;
    }
}
