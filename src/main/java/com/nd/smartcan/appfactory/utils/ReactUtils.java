/*
 * Turns the "inject_classes" string array of a page's extras into factory instances by reflection,
 * then flattens their component ids, React packages and view manager creators into new lists.
 * Missing extras give an empty array, so every step can run on a page without injections, and each
 * gatherer also accepts a null factory list.
 */
package com.nd.smartcan.appfactory.utils;

import android.os.Bundle;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.smartcan.appfactory.script.react.IRnInjectionFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The injection factories that a React page's intent names (extra "inject_classes", class names),
 * and what they add to the page.
 */
public final class ReactUtils {
    public static final String INJECT_CLASSES = "inject_classes";

    private ReactUtils() {
    }

    public static String[] getInjectClasses(Bundle extras) {
        String[] names = extras == null ? null : extras.getStringArray(INJECT_CLASSES);
        // An empty array rather than null lets the loader loop without a check.
        return names == null ? new String[0] : names;
    }

    /** The factories of those classes that load; one that doesn't is logged and left out. */
    public static List<IRnInjectionFactory> getAllInjectionFactoryClasses(String[] classNames) {
        List<IRnInjectionFactory> factories = new ArrayList<IRnInjectionFactory>();
        for (String name : classNames) {
            try {
                // Each class needs an accessible no-argument constructor; otherwise it fails with
                // a reflective exception and is skipped.
                factories.add((IRnInjectionFactory) Class.forName(name).newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                Logger.w(ReactUtils.class, "injection factory " + name + " not loaded: " + e);
            }
        }
        return factories;
    }

    public static List<String> getAllComponentIds(List<IRnInjectionFactory> factories) {
        List<String> ids = new ArrayList<String>();
        if (factories != null) {
            for (IRnInjectionFactory factory : factories) {
                // A null id is added as it is; the ids keep the factories' order.
                ids.add(factory.getComponentId());
            }
        }
        return ids;
    }

    public static List<ReactPackage> getAllReactPackage(List<IRnInjectionFactory> factories) {
        List<ReactPackage> packages = new ArrayList<ReactPackage>();
        if (factories != null) {
            for (IRnInjectionFactory factory : factories) {
                // Null packages are left out, so the result may be shorter than the factory list.
                if (factory.getReactPackage() != null) {
                    packages.add(factory.getReactPackage());
                }
            }
        }
        return packages;
    }

    public static List<ReactViewManagerCreator> getAllReactViewManagerCreator(List<IRnInjectionFactory> factories) {
        List<ReactViewManagerCreator> creators = new ArrayList<ReactViewManagerCreator>();
        if (factories != null) {
            for (IRnInjectionFactory factory : factories) {
                if (factory.getViewManagerCreators() != null) {
                    // Each factory's creators are appended in order, so one factory can add
                    // several.
                    creators.addAll(factory.getViewManagerCreators());
                }
            }
        }
        return creators;
    }
}
