/*
 * Jackson writer that splits the comma-joined tag ids back into a JSON array of strings.
 */
package com.nd.uc.account.internal.bean.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * The user's tag ids ("1,2") written back as the service's list: ["1","2"].
 */
public class TagIdsSerialize extends JsonSerializer<String> {

    @Override
    public void serialize(String value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeStartArray();
        // The empty check is needed because "".split(",") yields one empty element, which would
        // write [""] instead of []. "1,2" writes ["1","2"], with strings rather than numbers.
        for (String tag : value.isEmpty() ? new String[0] : value.split(",")) {
            gen.writeString(tag);
        }
        gen.writeEndArray();
    }
}
