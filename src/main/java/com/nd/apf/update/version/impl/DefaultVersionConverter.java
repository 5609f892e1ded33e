/*
 * Turns the server's JSON object into a DefaultVersionInfo keyed by the JSON field names.
 */
package com.nd.apf.update.version.impl;

import com.nd.apf.update.version.interfaces.IVersionConverter;
import com.nd.apf.update.version.interfaces.IVersionInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the update server's JSON answer: one object with the version's fields.
 */
public class DefaultVersionConverter implements IVersionConverter {

    @Override
    public IVersionInfo convert(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        Map<String, Object> fields = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every value is kept as its string form, so 5 becomes "5"; JSON null becomes null,
            // and a nested object keeps its JSON text.
            fields.put(key, json.isNull(key) ? null : json.get(key).toString());
        }
        return new DefaultVersionInfo(fields);
    }
}
