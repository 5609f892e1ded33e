/*
 * Builds the portal gateway's site query for the running app, sends it in the given context, and
 * takes the "domain" entry of the JSON object it returns as the web host.
 */
package com.nd.sdp.social3.conference.repository.http.protal;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * Reads the web host of the app's portal from the portal service gateway: the "domain" of its
 * default site.
 */
public class GetPortalWebHostDao {

    /**
     * The gateway's base address; the query path from ActURI is appended to it.
     */
    private static final String HOST = "http://portal-gateway.example/v1";

    public String getWebHost(String appId) throws DaoException {
        // The ${sdp-app-id} placeholder takes the environment's appid, or an empty text when it is
        // not set; the appId argument goes only to Repository.send.
        String url = HOST + ActURI.PORTAL_SERVICE_GATEWAY_QUERY.replace("${sdp-app-id}",
                AppFactory.instance().getEnvironment("appid", ""));
        Map<String, Object> site = Repository.send(appId, "GET", url, null, new TypeReference<Map<String, Object>>() {
        });
        // A null answer or an absent domain both give an empty text, and a domain that is not a
        // String is turned into text by String.valueOf.
        Object domain = site == null ? null : site.get("domain");
        return domain == null ? "" : String.valueOf(domain);
    }
}
