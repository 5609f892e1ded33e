/*
 * Jackson reader that flattens the tag-id array into one comma-joined string, the form that
 * TagIdsSerialize splits back into a list.
 */
package com.nd.uc.account.internal.bean.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * The user's tag ids, a list as the service writes it ([1, 2]), to one text: "1,2".
 */
public class TagIdsDeserialize extends JsonDeserializer<String> {

    @Override
    public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonNode tags = p.readValueAsTree();
        if (!tags.isArray()) {
            // A value that is not an array, such as a plain string, is kept as its own text.
            return tags.asText();
        }
        StringBuilder text = new StringBuilder();
        for (JsonNode tag : tags) {
            // The comma goes only before the second and later ids. So [1, 2] gives "1,2", and an
            // empty array gives "".
            text.append(text.length() == 0 ? "" : ",").append(tag.asText());
        }
        return text.toString();
    }
}
