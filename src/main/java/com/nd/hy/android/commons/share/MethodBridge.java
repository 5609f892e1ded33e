/*
 * Keeps a process-wide, thread-safe map from names to MethodDelegate objects so a method can be
 * invoked by a string name. Annotated objects are scanned through ClassSpecRegistry, and each
 * exported method gets a delegate that holds its owner weakly; other delegates are stored as
 * given. call runs the delegate for a name and turns any failure into a logged null result.
 */
package com.nd.hy.android.commons.share;

import android.util.Log;

import com.nd.hy.android.commons.share.inner.ClassSpecRegistry;
import com.nd.hy.android.commons.share.inner.base.MethodSpec;
import com.nd.hy.android.commons.share.inner.bridge.ExportMethodAnn;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

public class MethodBridge {
    private static final ConcurrentHashMap<String, MethodDelegate<Object>> shareNameToMethod = new ConcurrentHashMap<>();
    private static final String TAG = "ExportMethod";

    public static void registerAnnotatedSharer(Object obj) {
        MethodSpec<ExportMethodAnn>[] specs = ClassSpecRegistry.getShareDataSpecs(obj.getClass());
        for (MethodSpec<ExportMethodAnn> spec : specs) {
            // Each listed name maps to the same weak delegate, so registering does not keep obj
            // alive.
            registerShareMethod(new WeakMethodDelegate(obj, spec), spec.ann.names);
        }
    }

    public static void registerShareMethod(MethodDelegate<?> methodDelegate, String... names) {
        if (names.length != 0) {
            MethodDelegate<Object> shareMethodDelegate = (MethodDelegate<Object>) methodDelegate;
            for (String name : names) {
                // Null and empty names are skipped, and put replaces any delegate already held
                // under the name.
                if (name != null && name.length() != 0) {
                    shareNameToMethod.put(name, shareMethodDelegate);
                }
            }
        }
    }

    public static void unregisterAnnotatedSharer(Object obj) {
        MethodSpec<ExportMethodAnn>[] specs = ClassSpecRegistry.getShareDataSpecs(obj.getClass());
        for (MethodSpec<ExportMethodAnn> spec : specs) {
            for (String name : spec.ann.names) {
                if (shareNameToMethod.containsKey(name)) {
                    MethodDelegate<Object> methodDelegate = shareNameToMethod.get(name);
                    if (methodDelegate instanceof WeakMethodDelegate) {
                        // This matches on the spec alone, which ClassSpecRegistry caches per
                        // class, so a name registered by another instance of the same class is
                        // removed too.
                        if (((WeakMethodDelegate) methodDelegate).spec == spec) {
                            shareNameToMethod.remove(name);
                        }
                    }
                }
            }
        }
    }

    public static void unregisterShareMethod(MethodDelegate<?> methodDelegate) {
        // Called through AbstractMap so the Set-returning keySet() is used
        for (String name : ((AbstractMap<String, MethodDelegate<Object>>) shareNameToMethod).keySet()) {
            // Identity comparison; every name that the delegate was registered under is removed.
            if (shareNameToMethod.get(name) == methodDelegate) {
                // Removing during iteration is allowed, since the key set of a ConcurrentHashMap
                // is weakly consistent.
                shareNameToMethod.remove(name);
            }
        }
    }

    public static <T> T call(String name) {
        return call(name, null);
    }

    public static <T> T call(String name, Object data) {
        Object result = null;
        try {
            // An unknown name makes get return null; the resulting NullPointerException is caught
            // below and null is returned.
            result = shareNameToMethod.get(name).onCall(name, data);
        } catch (Exception e) {
            Log.wtf(TAG, e);
            Log.wtf(TAG, "Failed to call method");
            e.printStackTrace();
        }
        return (T) result;
    }

    public static boolean contains(String name) {
        return shareNameToMethod.containsKey(name);
    }

    private static class WeakMethodDelegate implements MethodDelegate<Object> {
        final WeakReference<Object> target;
        final MethodSpec<ExportMethodAnn> spec;

        public WeakMethodDelegate(Object obj, MethodSpec<ExportMethodAnn> methodSpec) {
            this.target = new WeakReference<>(obj);
            this.spec = methodSpec;
        }

        @Override
        public Object onCall(String name, Object data) throws InvocationTargetException, IllegalAccessException {
            // A collected owner leaves null as the receiver, which invoke rejects for instance
            // methods; call logs that failure.
            Object targetObj = this.target.get();
            // With no parameter types the method is invoked without arguments and data is dropped.
            return this.spec.paramTypes.length == 0 ? this.spec.method.invoke(targetObj) : this.spec.method.invoke(targetObj, data);
        }
    }
}
