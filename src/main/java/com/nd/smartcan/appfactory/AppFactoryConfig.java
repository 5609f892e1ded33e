/*
 * Loads the generated configuration maps for one language by reflection. Each getter turns a name
 * into a class under the generate package, creates it with its no-argument constructor and asks
 * it, as an IJsonMapCreator, for a fresh map. App-wide data uses the name as given. Per-language
 * data is prefixed with the language and falls back to the listed languages, and the React strings
 * fall back to a default set. A missing class always yields an empty map, so callers test isEmpty
 * rather than null.
 */
package com.nd.smartcan.appfactory;

import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Collections;
import java.util.Map;

/**
 * The generated configuration of one language: the classes of com.nd.smartcan.appfactory.generate,
 * found by their names (G_app_* for all languages, G_&lt;language&gt;_* for one, falling back to
 * the other language where a language lacks one).
 */
public class AppFactoryConfig {

    private static final String GENERATE = "com.nd.smartcan.appfactory.generate.G_";
    /**
     * The order matters: loadLanguage tries these in turn after the instance's own language, so
     * zhCN is the first fallback.
     */
    private static final String[] LANGUAGES = {"zhCN", "en"};

    private final String language;

    /** @param language the config suffix, "zhCN" or "en" */
    public AppFactoryConfig(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public Map<String, Object> getAnnounce() {
        return load("app_announce");
    }

    public Map<String, Object> getRoutes() {
        return load("app_routes");
    }

    public Map<String, Object> getPageAttributes() {
        return load("app_page_attributes");
    }

    public Map<String, Object> getComponentsConfig() {
        return loadLanguage("components_android_config_data");
    }

    public Map<String, Object> getPages() {
        return loadLanguage("pages_pages");
    }

    public Map<String, Object> getWidgets() {
        return loadLanguage("pages_widgets");
    }

    /** The strings of the React apps, by app name; "default" where the language has none. */
    public Map<String, Object> getReactI18n() {
        Map<String, Object> map = load("react_app_i18n_" + language);
        // For language "en" this loads G_react_app_i18n_en; only when that map is empty, including
        // when the class is absent, is G_react_app_i18n_default used.
        return map.isEmpty() ? load("react_app_i18n_default") : map;
    }

    private Map<String, Object> loadLanguage(String name) {
        Map<String, Object> map = load(language + "_" + name);
        // Loading goes on only while the map is still empty: for "en" and "pages_pages",
        // G_en_pages_pages is tried, then G_zhCN_pages_pages, then G_en_pages_pages again, and the
        // first non-empty result is kept.
        for (String other : LANGUAGES) {
            if (map.isEmpty()) {
                map = load(other + "_" + name);
            }
        }
        return map;
    }

    private static Map<String, Object> load(String name) {
        try {
            Object creator = Class.forName(GENERATE + name).newInstance();
            return ((IJsonMapCreator) creator).createMap();
        } catch (ClassNotFoundException e) {
            // An absent class means the build has no such config, so it is not logged.
            return Collections.emptyMap();
        } catch (ReflectiveOperationException e) {
            // Other reflective failures, such as a class without a public no-argument constructor,
            // are logged and also give an empty map.
            Logger.w(AppFactoryConfig.class, "config " + name + " not loaded: " + e);
            return Collections.emptyMap();
        }
    }
}
