/*
 * Builds each clock-in request as the host from ComponentHostManager plus a path, and hands it to
 * the activity service's Repository with the business context id and a Jackson type for the
 * answer. Failures come back as DaoException from Repository, except getPortalWebHost, which goes
 * through GetPortalWebHostDao instead.
 */
package com.nd.social3.clockin.sdk.repository.clockin;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.protal.GetPortalWebHostDao;
import com.nd.social3.clockin.sdk.ComponentHostManager;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * The clock-ins, over the clock-in service (with the requests of the activity service's Repository).
 */
public class ClockInRepository implements IClockIn {

    /**
     * Offset 20, limit 10 and keyword "a b" give
     * "/clocks/actions/mine?$offset=20&$limit=10&keyword=a+b"; a null or empty keyword leaves the
     * keyword parameter off.
     */
    @Override
    public List<ClockIn> getCreatedList(String bizContextId, String keyword, int offset, int limit) throws DaoException {
        String url = url("/clocks/actions/mine?$offset=" + offset + "&$limit=" + limit
                + (keyword == null || keyword.isEmpty() ? "" : "&keyword=" + encode(keyword)));
        return Repository.getItems(bizContextId, url, new TypeReference<List<ClockIn>>() {
        });
    }

    @Override
    public ClockIn get(String bizContextId, String clockId) throws DaoException {
        // The clock id goes into the path as given, with no encoding.
        return Repository.send(bizContextId, "GET", url("/clocks/" + clockId), null, new TypeReference<ClockIn>() {
        });
    }

    @Override
    public ClockIn create(String bizContextId, ClockIn clockIn) throws DaoException {
        // The clock-in is sent as the body, and the service's answer, not the sent object, is
        // returned, so an id assigned by the service comes back in it.
        return Repository.send(bizContextId, "POST", url("/clocks"), clockIn, new TypeReference<ClockIn>() {
        });
    }

    @Override
    public ClockIn edit(String bizContextId, ClockIn clockIn) throws DaoException {
        // The path takes its id from the clock-in itself, so the clock-in passed in must carry
        // one.
        return Repository.send(bizContextId, "PUT", url("/clocks/" + clockIn.getClockId()), clockIn, new TypeReference<ClockIn>() {
        });
    }

    @Override
    public void delete(String bizContextId, String clockId) throws DaoException {
        // A null answer type means nothing is read back from the response.
        Repository.send(bizContextId, "DELETE", url("/clocks/" + clockId), null, null);
    }

    @Override
    public String getConfig(String bizContextId) throws DaoException {
        // Only the "web_host" entry of the config map is used.
        Map<String, Object> config = Repository.send(bizContextId, "GET", url("/config"), null, new TypeReference<Map<String, Object>>() {
        });
        Object host = config == null ? null : config.get("web_host");
        // A missing map or key answers an empty string rather than null.
        return host == null ? "" : host.toString();
    }

    @Override
    public String getPortalWebHost(String bizContextId) throws DaoException {
        return new GetPortalWebHostDao().getWebHost(bizContextId);
    }

    @Override
    public String getCsToken(String bizContextId, String serviceName) throws DaoException {
        // The service name is added to the query as given, with no encoding.
        Map<String, Object> token = Repository.send(bizContextId, "GET", url("/cs/tokens?service=" + serviceName), null,
                new TypeReference<Map<String, Object>>() {
                });
        return token == null ? null : String.valueOf(token.get("token"));
    }

    /**
     * Every request path is appended to the same host.
     */
    private static String url(String path) {
        return ComponentHostManager.getManager().getHost() + path;
    }

    /**
     * URLEncoder turns spaces into "+" and other reserved characters into percent escapes, using
     * UTF-8.
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            // UTF-8 is always supported by the platform, so the checked exception is only
            // rewrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
