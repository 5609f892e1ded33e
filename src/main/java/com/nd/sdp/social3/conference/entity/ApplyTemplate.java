/*
 * Holds a sign-up form fetched by ApplyBizRepository.queryApplyTemplate, which forces the request,
 * so the form always comes fresh from the service.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The form that a sign-up fills in.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyTemplate {

    private String id;
    private String name;
    /**
     * Items stay untyped. Jackson turns each JSON item into a map, list, string, number or boolean
     * as the JSON holds it, so callers must inspect each one.
     */
    private List<Object> items;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Object> getItems() {
        return items;
    }
}
