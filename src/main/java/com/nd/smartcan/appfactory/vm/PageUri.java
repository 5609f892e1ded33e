/*
 * Splits a page address once, in the constructor, into protocol, component, page name and an
 * ordered map of raw query parameters; the getters only read those parts. Decoding happens on
 * demand in getParamHaveURLDecoder, which builds a new map on each call.
 */
package com.nd.smartcan.appfactory.vm;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A page address, {@code <protocol>://<component id>/<page name>?k=v&...}; for example
 * {@code cmp://com.nd.sdp.uc_component/login?open_guest_mode=false} names the page "login" of
 * the component "com.nd.sdp.uc_component".
 */
public class PageUri {

    private final String pageUrl;
    private String protocol = "";
    private String plugin = "";
    private String pageName = "";
    private final Map<String, String> param = new LinkedHashMap<String, String>();

    public PageUri(String pageUrl) {
        // A null address becomes "" and outer blanks are trimmed, so no part is ever null.
        this.pageUrl = pageUrl == null ? "" : pageUrl.trim();
        String rest = this.pageUrl;
        int scheme = rest.indexOf("://");
        // Without "://" the protocol stays "" and the whole text is read as component and page.
        if (scheme >= 0) {
            protocol = rest.substring(0, scheme);
            rest = rest.substring(scheme + 3);
        }
        int query = rest.indexOf('?');
        String path = query >= 0 ? rest.substring(0, query) : rest;
        int slash = path.indexOf('/');
        plugin = slash >= 0 ? path.substring(0, slash) : path;
        pageName = slash >= 0 ? path.substring(slash + 1) : "";
        if (query >= 0) {
            for (String pair : rest.substring(query + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                // "?x=1&y&x=2" gives x "2" and y "": a later duplicate replaces the value but
                // keeps the first position, and only the first '=' splits.
                param.put(eq >= 0 ? pair.substring(0, eq) : pair, eq >= 0 ? pair.substring(eq + 1) : "");
            }
        }
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getProtocol() {
        return protocol;
    }

    /** The component id: namespace and name joined with a dot. */
    public String getPlugin() {
        return plugin;
    }

    public String getPageName() {
        return pageName;
    }

    /** The query parameters as written in the address. */
    public Map<String, String> getParam() {
        // The live map is returned, so a caller's changes show up in later decoding.
        return param;
    }

    /** The query parameters, URL-decoded. */
    public Map<String, String> getParamHaveURLDecoder() {
        Map<String, String> decoded = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> e : param.entrySet()) {
            try {
                decoded.put(e.getKey(), URLDecoder.decode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException ex) {
                // A value that fails to decode is kept raw instead of failing the whole map.
                decoded.put(e.getKey(), e.getValue());
            }
        }
        return decoded;
    }

    /** One query parameter, URL-decoded; null where the address has none of that name. */
    public String getParamHaveURLDecoder(String key) {
        return getParamHaveURLDecoder().get(key);
    }

    @Override
    public String toString() {
        return pageUrl;
    }
}
