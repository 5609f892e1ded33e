/*
 * Sends the texts of input fields to the sensitive-word service on a background thread and reports
 * the verdict to an ISensitiveFilter on the main thread. The request body is {"component": ...,
 * "texts": [...]}, and only the answer's sensitive_words list matters. The other helpers show
 * toasts and recognise a DaoException whose error code marks sensitive content from another
 * server.
 */
package com.nd.social3.sensitive.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks texts for sensitive words with the sensitive-word service, and tells the user of the
 * words that it, or a business's server, found.
 */
public final class SensitiveFilterHelper {

    private static final String CHECK = "http://sensitive.example/v0.1/actions/check";

    private SensitiveFilterHelper() {
    }

    /**
     * Sends the texts of the fields to the service (for the component named) and tells the filter
     * whether it found sensitive words (the "sensitive_words" of its answer).
     */
    public static void processSensitive(String component, List<EditText> fields, final ISensitiveFilter filter) {
        // LinkedHashMap keeps component before texts in the JSON.
        final Map<String, Object> body = new LinkedHashMap<String, Object>();
        List<String> texts = new ArrayList<String>();
        // Texts are read here, on the calling thread, before the worker starts, in the order of
        // fields. An empty list still sends a request.
        for (EditText field : fields) {
            texts.add(field.getText().toString());
        }
        body.put("component", component);
        body.put("texts", texts);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<?> words;
            try {
                Map<?, ?> answer = Json2Std.getObectMapper().readValue(new ClientResource(CHECK)
                        .post(Json2Std.getObectMapper().writeValueAsString(body)), Map.class);
                // Anything but a list under sensitive_words counts as no words.
                words = answer.get("sensitive_words") instanceof List ? (List<?>) answer.get("sensitive_words") : null;
            } catch (Exception e) {
                words = null;
            }
            final List<?> found = words;
            // Posting to the main looper makes the filter run on the main thread. A null or empty
            // list means pass; otherwise the words are joined, so ["a","b"] gives the hint "a,b".
            main.post(() -> {
                if (found == null || found.isEmpty()) {
                    filter.onPass();
                } else {
                    filter.onSensitive(TextUtils.join(",", found));
                }
            });
        }, "sensitive-check").start();
    }

    public static void toastError(Context context) {
        Toast.makeText(context, R.string.sensitive_error_hint, Toast.LENGTH_SHORT).show();
    }

    /** Whether a server refused the request for sensitive words (its error code says SENSITIVE). */
    public static boolean isSensitiveException(Throwable e) {
        // The code goes through String.valueOf, so a null code becomes "null" and does not match.
        // Any code containing SENSITIVE matches.
        return e instanceof DaoException && ((DaoException) e).getExtraErrorInfo() != null
                && String.valueOf(((DaoException) e).getExtraErrorInfo().getCode()).contains("SENSITIVE");
    }

    /** Tells the user of the sensitive words that a server refused. */
    public static void handleServerSensitive(Context context, DaoException e) {
        String message = e.getExtraErrorInfo() == null ? null : e.getExtraErrorInfo().getMessage();
        // A missing or empty server message falls back to the same hint that toastError shows.
        Toast.makeText(context, TextUtils.isEmpty(message) ? context.getString(R.string.sensitive_error_hint) : message,
                Toast.LENGTH_SHORT).show();
    }
}
