/*
 * Builds and caches the list of React light apps for the container's current config, on first use.
 * getLightComponentList deploys when first called and whenever AppFactory returns a different
 * config object. deploy writes each app's strings map as JSON into that app's DATA folder before
 * listing it. Apps whose strings could not be written are logged and left out of the list.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponentList;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Knows the React apps of the app: those that the config's G_react_app_i18n_* names. Deploys
 * each into the data folder with its strings as i18n/&lt;app language&gt;.json, where the
 * Language module reads them; deployed again when the container runs with another config.
 */
public final class LightAppFactory {

    /** The light-app type of React apps. */
    public static final int TYPE_REACT = 1;

    private static final LightAppFactory INSTANCE = new LightAppFactory();

    /**
     * The config that the cached list was built from, compared by identity to detect a switch.
     */
    private AppFactoryConfig config;
    private LightComponentList list;

    private LightAppFactory() {
    }

    public static LightAppFactory getInstance() {
        return INSTANCE;
    }

    public synchronized LightComponentList getLightComponentList() {
        AppFactoryConfig current = AppFactory.instance().getConfig();
        // A new config instance, even one with equal content, triggers a full redeploy and a new
        // list.
        if (list == null || config != current) {
            config = current;
            list = deploy(current);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static LightComponentList deploy(AppFactoryConfig config) {
        Context context = AppFactory.instance().getApplicationContext();
        // The file name uses AppFactory's app language type, which is read separately from the
        // config.
        String language = AppFactory.instance().getAppLanguageType();
        List<LightComponent> items = new ArrayList<LightComponent>();
        for (Map.Entry<String, Object> app : config.getReactI18n().entrySet()) {
            // Each key of the React strings map is an app id; its value is cast to a map when it
            // is written.
            LightComponent component = new LightComponent(app.getKey(), TYPE_REACT, LightComponent.Location.DATA);
            File folder = new File(Path.getPath(context, component), "i18n");
            OutputStream out = null;
            try {
                // If the folder is missing and cannot be made, the IOException skips this app, so
                // it is not listed.
                if (!folder.isDirectory() && !folder.mkdirs()) {
                    throw new IOException("can't make " + folder);
                }
                // An existing file for that language is overwritten.
                out = new FileOutputStream(new File(folder, language + ".json"));
                out.write(new JSONObject((Map<String, Object>) app.getValue()).toString().getBytes("UTF-8"));
                // Added only after a successful write, so the list holds only apps that were
                // deployed.
                items.add(component);
            } catch (IOException e) {
                Logger.w(LightAppFactory.class, "strings of " + app.getKey() + " not deployed: " + e.getMessage());
            } finally {
                // Closed in finally so that a failed write still releases the file; an error on
                // close is ignored.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return new LightComponentList(items);
    }
}
