/*
 * Each address is kept in the private preferences file js_cache under kind|guid|address, where
 * kind is list or detail. Its storing time is kept under the same key plus "|at". The blocking
 * list and get return a fresh kept body, or else fetch and store one. Their listener forms run on
 * one worker thread and can answer a stale copy before fetching.
 */
package com.nd.smartcan.frame.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server data that web pages read through the bridge, kept on the device under the page's
 * cache name (guid). An address is the uri with its ${name} parts filled from the JSON object
 * uriParam and the query of the JSON object reqParam (param for an object). A list answer is a
 * JSON array, or an object whose "items" are the list and whose other fields are the list's
 * global fields. What is kept is older than a day is expired: it is still answered (marked so)
 * until recycle removes it; isForce always asks the server.
 */
public class JSCacheDao {

    /**
     * 24 hours in milliseconds, 86,400,000: an answer stored at t is expired from t + 86,400,001.
     */
    static final long EXPIRE_MS = 24 * 3600 * 1000L;
    private static final String LIST = "list|";
    private static final String DETAIL = "detail|";
    /**
     * One worker thread, so listener reads run one at a time in the order they were asked.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public String list(String uri, String uriParam, String reqParam, boolean isForce, String guid) throws DaoException {
        String key = LIST + guid + "|" + address(uri, uriParam, reqParam);
        // An expired copy is not returned here: it is fetched again, and a failed fetch throws
        // rather than falling back to it. The raw body is returned unsplit.
        if (!isForce && kept(key) != null && !expired(key)) {
            return kept(key);
        }
        return fetch(key, address(uri, uriParam, reqParam));
    }

    public void list(String uri, IJSDataRetrieveListener listener, String uriParam, String reqParam, boolean isForce,
                     String guid) throws DaoException {
        // The address is built on the caller's thread, so a malformed uriParam or reqParam throws
        // DaoException here instead of reaching onException.
        String address = address(uri, uriParam, reqParam);
        retrieve(LIST + guid + "|" + address, address, isForce, listener);
    }

    public String get(String uri, String param, boolean isForce, String guid) throws DaoException {
        // A detail address fills no uri placeholders; param only becomes the query.
        String key = DETAIL + guid + "|" + address(uri, null, param);
        if (!isForce && kept(key) != null && !expired(key)) {
            return kept(key);
        }
        return fetch(key, address(uri, null, param));
    }

    public void get(String uri, IJSDataRetrieveListener listener, String param, boolean isForce, String guid)
            throws DaoException {
        String address = address(uri, null, param);
        retrieve(DETAIL + guid + "|" + address, address, isForce, listener);
    }

    /**
     * The kept list items of that cache name whose fields equal all those of the JSON object
     * whereCondition, the page-th page (from 0) of pageSize items.
     */
    public List<String> searhListCache(String whereCondition, int page, int pageSize, String guid) throws DaoException {
        JSONObject where = json(whereCondition);
        List<String> found = new ArrayList<String>();
        // Timestamps share the prefix but are stored as longs, which the String check skips.
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (!entry.getKey().startsWith(LIST + guid + "|") || !(entry.getValue() instanceof String)) {
                continue;
            }
            JSONArray items = new JSONArray();
            try {
                // Only the items part counts: for {"items":[...],"total":5} that is the array, and
                // for a plain array body the whole body.
                items = new JSONArray(split((String) entry.getValue())[0]);
            } catch (JSONException e) {
                // a kept answer that is no list holds no items
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null && matches(item, where)) {
                    found.add(item.toString());
                }
            }
        }
        // With 15 matches, page 1 and pageSize 10 give items 10 to 14; a page past the end gives
        // an empty list.
        int from = Math.min(page * pageSize, found.size());
        return new ArrayList<String>(found.subList(from, Math.min(from + pageSize, found.size())));
    }

    public void clearListCache() {
        remove(LIST, false);
    }

    public void clearDetailCache() {
        remove(DETAIL, false);
    }

    /** Removes what has expired. */
    public void recycle() {
        remove("", true);
    }

    private void retrieve(final String key, final String address, final boolean isForce,
                          final IJSDataRetrieveListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // expired is read even when nothing is kept: a missing time defaults to 0, so
                    // that key counts as expired.
                    final String kept = kept(key);
                    final boolean expired = expired(key);
                    // isForce skips the kept copy entirely; otherwise a kept copy is answered even
                    // when expired, with that flag.
                    if (!isForce && kept != null) {
                        final String[] parts = split(kept);
                        answer(listener, new Runnable() {
                            @Override
                            public void run() {
                                listener.onCacheDataRetrieve(parts[0], parts[1], expired);
                            }
                        });
                    }
                    // A fresh kept copy ends the read without asking the server.
                    if (isForce || kept == null || expired) {
                        // The fetched body replaces the kept one and its time before the listener
                        // hears of it.
                        final String[] parts = split(fetch(key, address));
                        answer(listener, new Runnable() {
                            @Override
                            public void run() {
                                listener.onServerDataRetrieve(parts[0], parts[1]);
                            }
                        });
                    }
                    answer(listener, new Runnable() {
                        @Override
                        public void run() {
                            listener.done();
                        }
                    });
                } catch (final DaoException e) {
                    // A failed fetch ends with onException and done is not called, though a cache
                    // answer may already have gone out.
                    answer(listener, new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                        }
                    });
                }
            }
        });
    }

    private static void answer(IJSDataRetrieveListener listener, Runnable call) {
        Handler handler = listener.getCallBackLooperHandler();
        if (handler == null) {
            call.run();
        } else {
            handler.post(call);
        }
    }

    private String fetch(String key, String address) throws DaoException {
        try {
            String body = new ClientResource(address).get();
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so the next kept or expired call sees the new body.
            prefs().edit().putString(key, body).putLong(key + "|at", System.currentTimeMillis()).apply();
            return body;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private String kept(String key) {
        return prefs().getString(key, null);
    }

    private boolean expired(String key) {
        return System.currentTimeMillis() - prefs().getLong(key + "|at", 0) > EXPIRE_MS;
    }

    private void remove(String prefix, boolean expiredOnly) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : prefs().getAll().keySet()) {
            // Timestamp keys are not matched on their own but removed with their entry; all
            // removals go in one editor, applied once after the loop.
            if (key.startsWith(prefix) && !key.endsWith("|at") && (!expiredOnly || expired(key))) {
                editor.remove(key).remove(key + "|at");
            }
        }
        editor.apply();
    }

    /** A kept answer as {list items, global fields}: an object's "items" and its other fields. */
    private static String[] split(String body) {
        try {
            JSONObject object = new JSONObject(body);
            JSONArray items = object.optJSONArray("items");
            object.remove("items");
            // Example: {"items":[{"a":1}],"total":5} gives "[{"a":1}]" and "{"total":5}"; an
            // object with no items array gives the whole body and its remaining fields.
            return new String[]{items == null ? body : items.toString(), object.toString()};
        } catch (JSONException e) {
            // A body that is not a JSON object, such as a top-level array, is its own list and has
            // no global fields.
            return new String[]{body, null};
        }
    }

    private static boolean matches(JSONObject item, JSONObject where) {
        for (Iterator<String> keys = where.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values compare as strings, so 1 matches "1"; an item that lacks the key gives null
            // and fails, and an empty where matches every item.
            if (!where.optString(key).equals(item.optString(key, null))) {
                return false;
            }
        }
        return true;
    }

    private static String address(String uri, String uriParam, String query) throws DaoException {
        String address = uri;
        JSONObject values = json(uriParam);
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            address = address.replace("${" + key + "}", values.optString(key));
        }
        JSONObject args = json(query);
        StringBuilder q = new StringBuilder();
        try {
            for (Iterator<String> keys = args.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Keys and values are URL-encoded as UTF-8, so a space becomes +, and the pairs
                // are joined with &.
                q.append(q.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(java.net.URLEncoder.encode(args.optString(key), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // A uri that already holds "?" gets the query after "&".
        return q.length() == 0 ? address : address + (address.contains("?") ? "&" : "?") + q;
    }

    private static JSONObject json(String text) throws DaoException {
        // Null or empty text means no values rather than an error.
        if (TextUtils.isEmpty(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new DaoException(0, "not a JSON object: " + text);
        }
    }

    private static SharedPreferences prefs() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences("js_cache", Context.MODE_PRIVATE);
    }
}
