/*
 * Builds light-app folder paths from a component's type and id. The deploy path is absolute under
 * the files folder or relative in the assets, and the private data path is always under the files
 * folder.
 */
package com.nd.smartcan.appfactory.script.common;

import android.content.Context;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.io.File;

/**
 * Where a light app is deployed: light_app/&lt;type&gt;/&lt;id&gt;, in the app's data folder for
 * an app of location DATA, else as a path in the assets.
 */
public final class Path {

    private static final String FOLDER = "light_app";

    private Path() {
    }

    public static String getPath(Context context, LightComponent component) {
        String folder = FOLDER + File.separator + component.getType() + File.separator + component.getId();
        // For type t and id a, a DATA app gives <filesDir>/light_app/t/a, while any other location
        // keeps the relative path light_app/t/a, which is read against the assets.
        return component.getLocation() == LightComponent.Location.DATA
                ? new File(context.getFilesDir(), folder).getPath() : folder;
    }

    /**
     * Where a light app keeps its own data: light_app_data/&lt;type&gt;/&lt;id&gt; in the app's data
     * folder (light_app_data for a page of no known app).
     */
    public static String getPrivateDataPath(Context context, LightComponent component) {
        String folder = component == null ? "light_app_data"
                : "light_app_data" + File.separator + component.getType() + File.separator + component.getId();
        return new File(context.getFilesDir(), folder).getPath();
    }
}
