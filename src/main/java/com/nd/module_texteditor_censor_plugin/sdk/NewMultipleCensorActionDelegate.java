/*
 * Fetches the scope's word list from the censor server on each call and reports which of its words
 * the text contains; subclasses supply the scope code and the toast and highlight settings.
 */
package com.nd.module_texteditor_censor_plugin.sdk;

import com.google.gson.Gson;
import com.nd.module_texteditor.framework.censor.action.multi.MultipleCensorActionDelegate;
import com.nd.module_texteditor.framework.censor.result.CensorResult;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks text against the sensitive words of the scope that the censor server lists (none when it
 * lists none for the scope).
 */
public abstract class NewMultipleCensorActionDelegate extends MultipleCensorActionDelegate {
    private static final String WORDS_URL = "http://censor.example/v1/sensitive_words?scope_code=%s";

    @Override
    public CensorResult censor(String text) throws Exception {
        // The scope code is URL-encoded into the query.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                String.format(WORDS_URL, URLEncoder.encode(getScopeCode(), "UTF-8"))).openConnection();
        List<String> found = new ArrayList<>();
        try {
            // A 404 means the scope has no words, so nothing is intercepted.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                return new CensorResult(found);
            }
            // Other error codes make getInputStream throw, and the exception reaches the caller;
            // the reader and the connection are closed either way.
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                String[] words = new Gson().fromJson(reader, String[].class);
                for (String word : words) {
                    // Empty words are skipped because every text contains the empty string;
                    // matching is a case-sensitive substring test, so "bad" is found in "badge".
                    if (!word.isEmpty() && text.contains(word)) {
                        found.add(word);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        return new CensorResult(found);
    }
}
