/*
 * Jackson reader for service times that accepts either a number of ms or the service's formatted
 * string, and always yields ms since 1970.
 */
package com.nd.uc.account.internal.bean.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;

/**
 * A time of the service ("2017-03-01T08:00:00.000+0800", or ms) to ms since 1970.
 */
public class ServiceTimeDeserialize extends JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // A JSON integer is taken as ms already, so 1488326400000 comes back unchanged.
        if (p.getCurrentToken() == JsonToken.VALUE_NUMBER_INT) {
            return p.getLongValue();
        }
        String text = p.getValueAsString();
        try {
            // Null or empty text gives 0. Otherwise the explicit offset decides the instant:
            // "2017-03-01T08:00:00.000+0800" is 00:00 UTC, which is 1488326400000.
            return text == null || text.isEmpty() ? 0L : ServiceTimeSerialize.format().parse(text).getTime();
        } catch (ParseException e) {
            throw new IOException("time " + text, e);
        }
    }
}
