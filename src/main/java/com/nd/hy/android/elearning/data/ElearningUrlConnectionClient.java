/*
 * Opens each connection through Retrofit's UrlConnectionClient, then adds a MAC Authorization
 * header. It takes the resource and a method index from the request, asks SecurityDelegate for the
 * MAC JSON, and copies its access_token, nonce and mac into the header.
 */
package com.nd.hy.android.elearning.data;

import com.nd.smartcan.core.security.SecurityDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

/**
 * A Retrofit client that signs each request with the signed-in user's MAC token (Authorization header).
 */
public class ElearningUrlConnectionClient extends UrlConnectionClient {

    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection connection = super.openConnection(request);
        URL url = new URL(request.getUrl());
        String resource = url.getFile().isEmpty() ? "/" : url.getFile();
        // GET, POST, PUT and DELETE map to 0 to 3. Any other verb gives -1, which Math.max turns
        // into 0, so it is signed as a GET.
        int method = Arrays.asList("GET", "POST", "PUT", "DELETE").indexOf(request.getMethod());
        String macContent = SecurityDelegate.getInstance().calculateMACContent(Math.max(method, 0), url.getHost(), resource, false);
        // If no MAC content comes back, or it is not valid JSON, the connection is still returned,
        // just without the header.
        if (macContent != null) {
            try {
                JSONObject mac = new JSONObject(macContent);
                connection.setRequestProperty("Authorization", "MAC id=\"" + mac.optString("access_token") + "\",nonce=\""
                        + mac.optString("nonce") + "\",mac=\"" + mac.optString("mac") + "\"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return connection;
    }
}
