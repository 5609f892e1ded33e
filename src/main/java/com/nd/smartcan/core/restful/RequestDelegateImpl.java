/*
 * Presents a ClientResource's request to MAC signing. The host and path come from its filled
 * address. Any head set here is added as a header of the resource, so signing must run before the
 * request is sent.
 */
package com.nd.smartcan.core.restful;

import com.nd.smartcan.core.security.IRequestDelegate;

import java.net.URI;

/**
 * A resource's request as the MAC signature sees it: the method (0 GET, 1 POST, 2 PUT, 3 DELETE,
 * ...), the host and the path with its query; heads set here go with the resource's requests.
 */
public class RequestDelegateImpl implements IRequestDelegate {

    private final ClientResource resource;
    private final int method;
    private final URI address;

    public RequestDelegateImpl(ClientResource resource, int method) {
        this.resource = resource;
        this.method = method;
        // Parsed once, from the filled address. Arguments later bound with bindArgument are not
        // part of it. An address URI cannot parse throws IllegalArgumentException here.
        this.address = URI.create(resource.getAddress());
    }

    @Override
    public void setRequestHead(String key, String value) {
        // Adds to the resource's header map, so the head goes with every later request of that
        // resource.
        resource.addHeader(key, value);
    }

    @Override
    public int getMethod() {
        return method;
    }

    @Override
    public String getHost() {
        return address.getHost();
    }

    @Override
    public String getURI() {
        // Raw forms keep percent-escapes as sent. An empty path becomes "/", so a path "/v0.1/x"
        // with query "a=1" gives "/v0.1/x?a=1", and a bare host gives "/".
        String path = address.getRawPath() == null || address.getRawPath().isEmpty() ? "/" : address.getRawPath();
        return address.getRawQuery() == null ? path : path + "?" + address.getRawQuery();
    }
}
