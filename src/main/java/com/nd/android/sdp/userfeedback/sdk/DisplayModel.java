/*
 * Carries one answer to the server: with getter detection off, Jackson writes the two annotated
 * fields, so DisplayModel("q1", "yes") becomes {"symbol":"q1","value":"yes"}.
 */
package com.nd.android.sdp.userfeedback.sdk;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's answer to an item of a feedback form, under the item's symbol; the images of an item
 * are their addresses, comma-separated.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public class DisplayModel {

    @JsonProperty("symbol")
    private final String mSymbol;

    @JsonProperty("value")
    private final String mValue;

    public DisplayModel(String symbol, String value) {
        mSymbol = symbol;
        mValue = value;
    }
}
