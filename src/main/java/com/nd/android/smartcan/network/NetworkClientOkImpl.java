/*
 * Sends a NetworkRequest through a per-request copy of a shared OkHttpClient that carries the
 * request's timeouts, and turns the OkHttp response into an Apache BasicHttpResponse whose entity
 * holds the whole body in memory. Only IOExceptions are retried; any HTTP status, even 500, is
 * returned on the first answer.
 */
package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.exception.PerformException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends requests with OkHttp and answers the server's response (any status) with its whole body;
 * a request that gets no answer is sent again as its retry policy says, then fails.
 */
public class NetworkClientOkImpl {

    /**
     * newBuilder copies share this client's connection pool and dispatcher, so a copy per request
     * is cheap.
     */
    private static final OkHttpClient BASE = new OkHttpClient();

    public HttpResponse performRequest(NetworkRequest request) throws PerformException {
        OkHttpClient client = BASE.newBuilder()
                .connectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getReadTimeoutMs(), TimeUnit.MILLISECONDS).build();
        // The method code indexes METHODS, so it must be 0–3.
        String method = NetworkRequest.METHODS[request.getMethod()];
        RequestBody body = request.getOutput() == null ? null : request.getOutput().toRequestBody();
        // The builder is built anew for each attempt, so every try sends the same request.
        Request.Builder builder = new Request.Builder().url(request.getUrl()).method(method, body);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        IOException failure = null;
        // Makes maxNumRetries + 1 attempts: the default of 1 gives two tries, 0 gives one.
        for (int attempt = 0; attempt <= request.getRetryPolicy().getMaxNumRetries(); attempt++) {
            try {
                Response response = client.newCall(builder.build()).execute();
                try {
                    BasicHttpResponse answer = new BasicHttpResponse(HttpVersion.HTTP_1_1, response.code(), response.message());
                    // The body is read in full before the response is closed, so the entity stays
                    // readable afterwards.
                    answer.setEntity(new ByteArrayEntity(response.body() == null ? new byte[0] : response.body().bytes()));
                    return answer;
                } finally {
                    response.close();
                }
            } catch (IOException e) {
                failure = e;
            }
        }
        // Wraps the last attempt's IOException with the method and URL.
        throw new PerformException(method + " " + request.getUrl() + ": " + failure.getMessage(), failure);
    }
}
