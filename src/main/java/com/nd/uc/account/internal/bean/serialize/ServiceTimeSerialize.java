/*
 * Jackson writer that formats ms since 1970 with an explicit zone offset, the pattern that
 * ServiceTimeDeserialize also parses.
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
 * A time (ms) written as the service writes it: "2017-03-01T08:00:00.000+0800".
 */
public class ServiceTimeSerialize extends JsonSerializer<Long> {

    static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    }

    @Override
    public void serialize(Long value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // The offset written is the device's own zone. On a +0800 device, 1488326400000 gives
        // 2017-03-01T08:00:00.000+0800, and reading it back returns the same ms.
        gen.writeString(format().format(new Date(value)));
    }
}
