/*
 * Jackson writer that formats a Date as yyyy-MM-dd in the device's default time zone.
 */
package com.nd.uc.account.internal.bean.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A birthday written as the service writes it: "1990-05-01".
 */
public class BirthTimeSerialize extends JsonSerializer<Date> {

    /**
     * Shared with BirthTimeDeserialize. A new instance is made on each call because
     * SimpleDateFormat is not thread-safe, and Locale.US keeps the digits ASCII in any device
     * language.
     */
    static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    @Override
    public void serialize(Date value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeString(format().format(value));
    }
}
