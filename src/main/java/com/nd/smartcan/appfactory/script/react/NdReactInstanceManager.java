/*
 * A single eager instance, created at class load. Each getter returns a new list, so a page may
 * add its own packages or creators to what it gets without touching the shared lists or another
 * page's copy.
 */
package com.nd.smartcan.appfactory.script.react;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The React packages and native views that the SDK gives every React page. This app's SDK adds
 * none beyond React's own, so both lists are empty; each page gets its own copies.
 */
public final class NdReactInstanceManager {

    /**
     * Built when the class loads, so getInstance needs no lock.
     */
    private static final NdReactInstanceManager INSTANCE = new NdReactInstanceManager();

    private final List<ReactPackage> packages = new ArrayList<ReactPackage>();
    private final List<ReactViewManagerCreator> creators = new ArrayList<ReactViewManagerCreator>();

    private NdReactInstanceManager() {
    }

    public static NdReactInstanceManager getInstance() {
        return INSTANCE;
    }

    public List<ReactPackage> getReactPackage() {
        return new ArrayList<ReactPackage>(packages);
    }

    public List<ReactViewManagerCreator> getReactViewManagerCreator() {
        return new ArrayList<ReactViewManagerCreator>(creators);
    }
}
