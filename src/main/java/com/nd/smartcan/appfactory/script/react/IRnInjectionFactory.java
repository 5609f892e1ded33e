/*
 * ReactUtils builds implementations by class name and gathers each one's id, package and view
 * creators, skipping null packages and null creator lists.
 */
package com.nd.smartcan.appfactory.script.react;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;

import java.util.List;

/**
 * What a component adds to the React pages that name it: its React package and native views.
 */
public interface IRnInjectionFactory {
    String getComponentId();

    ReactPackage getReactPackage();

    List<ReactViewManagerCreator> getViewManagerCreators();

    void onDestroy();
}
