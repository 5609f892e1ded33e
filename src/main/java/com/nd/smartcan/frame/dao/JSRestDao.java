/*
 * All five verbs go through send. It builds the URL with OkHttp's HttpUrl and adds a JSON body
 * when data is given. It then runs the call synchronously on the calling thread with one shared
 * client and turns every failure into a DaoException.
 */
package com.nd.smartcan.frame.dao;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The REST calls that a web page makes through the bridge: the resource at uri (with "/objID"
 * where an object is named), the query arguments of the JSON object param, and the JSON data as
 * the body. Each answers the server's body; a failed call throws with the server's status.
 */
public class JSRestDao {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves all calls, so its connection pool and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public String get(String uri, String objID, String param) throws DaoException {
        return send("GET", uri, objID, param, null);
    }

    public String post(String uri, String param, String data) throws DaoException {
        return send("POST", uri, null, param, data);
    }

    public String put(String uri, String objID, String param, String data) throws DaoException {
        return send("PUT", uri, objID, param, data);
    }

    public String patch(String uri, String objID, String param, String data) throws DaoException {
        return send("PATCH", uri, objID, param, data);
    }

    public String delete(String uri, String objID, String param) throws DaoException {
        return send("DELETE", uri, objID, param, null);
    }

    private String send(String method, String uri, String objID, String param, String data) throws DaoException {
        HttpUrl base = HttpUrl.parse(uri);
        // HttpUrl.parse answers null for anything but an http or https address.
        if (base == null) {
            throw new DaoException(0, "not an address: " + uri);
        }
        HttpUrl.Builder url = base.newBuilder();
        if (!TextUtils.isEmpty(objID)) {
            // addPathSegment encodes the value as a single segment: uri ".../users" with objID "7"
            // gives ".../users/7".
            url.addPathSegment(objID);
        }
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject args = new JSONObject(param);
                for (Iterator<String> keys = args.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Values are read as strings and encoded by the builder, so {"page":2} adds
                    // ?page=2.
                    url.addQueryParameter(key, args.optString(key));
                }
            } catch (JSONException e) {
                throw new DaoException(0, "param is not a JSON object: " + param);
            }
        }
        // OkHttp rejects POST, PUT and PATCH without a body, so those calls need non-null data;
        // GET and DELETE send none.
        RequestBody body = data == null ? null : RequestBody.create(JSON, data);
        Request request = new Request.Builder().url(url.build()).method(method, body).build();
        try {
            Response response = CLIENT.newCall(request).execute();
            try {
                // The body is read before the status is checked so that the error message can
                // carry it.
                String answer = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    throw new DaoException(response.code(), method + " " + request.url() + ": " + response.code() + " " + answer);
                }
                return answer;
            } finally {
                // Closing in finally frees the connection both on success and on an error status.
                response.close();
            }
        } catch (IOException e) {
            // Transport failures, timeouts included, get the connection-failed status code.
            throw new DaoException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode(), e.getMessage());
        }
    }
}
