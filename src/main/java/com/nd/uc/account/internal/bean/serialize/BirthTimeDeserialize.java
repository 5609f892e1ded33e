/*
 * Jackson reader that turns the service's birthday string into a Date. It uses
 * BirthTimeSerialize's yyyy-MM-dd formatter, so reading and writing share one pattern.
 */
package com.nd.uc.account.internal.bean.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

/**
 * A birthday as the service writes it ("1990-05-01") to a date; an empty one to null.
 */
public class BirthTimeDeserialize extends JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        String text = p.getValueAsString();
        // A JSON null or an empty string gives null instead of a parse failure.
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            // A text that does not parse, such as "05/01/1990", fails the whole read with an
            // IOException that names it. The date is midnight in the device's time zone.
            return BirthTimeSerialize.format().parse(text);
        } catch (ParseException e) {
            throw new IOException("birthday " + text, e);
        }
    }
}
