/*
 * Wraps a React page address and resolves the bundle file for a component. It looks up the React
 * light app by component id under LightComponentList's matching rules, then joins that app's
 * folder from Path with the bundle file name.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.io.File;

/**
 * A React page's address (react://&lt;component&gt;/&lt;page&gt;): its bundle is the light app's
 * index.android.bundle where the app is deployed.
 */
public class ReactUri {
    static final String BUNDLE = "index.android.bundle";

    private final String protocolUrl;

    public ReactUri(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    /** The bundle file of the component's app, or null where the app has none deployed. */
    public String getBundleUri(Context context, String componentId) {
        // The lookup uses TYPE_REACT, so a light app of another type with the same id is never
        // returned.
        LightComponent app = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, LightAppFactory.TYPE_REACT);
        return app == null ? null : new File(Path.getPath(context, app), BUNDLE).getPath();
    }

    @Override
    public String toString() {
        return protocolUrl;
    }
}
