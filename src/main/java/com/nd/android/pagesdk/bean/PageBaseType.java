/*
 * The base of the my-page beans; it sets how Jackson reads them. Fields of any visibility are
 * bound, while getters and setters are ignored. Each subclass's JsonProperty fields therefore
 * carry the whole mapping, and unknown JSON fields are skipped.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * What the my-page service answers: its JSON fields map to the fields of the entity; fields it
 * does not know are skipped.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageBaseType implements Serializable {

    private static final long serialVersionUID = 1L;
}
