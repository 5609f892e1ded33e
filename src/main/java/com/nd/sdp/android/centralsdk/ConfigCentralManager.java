/*
 * Fetches each component's configuration with one blocking HTTP GET per ConfigFormatCode, with the
 * business type and component code both URL-encoded into the query. Each JSON body is parsed with
 * Gson into a ConfigResponse. The listener is called exactly once: onSuccess with all responses in
 * order, or onError at the first failure, in which case nothing already fetched is passed on.
 */
package com.nd.sdp.android.centralsdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.sdp.android.centralsdk.dao.IConfigCentralResultListener;
import com.nd.sdp.android.centralsdk.model.ConfigFormatCode;
import com.nd.sdp.android.centralsdk.model.ConfigResponse;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The configuration center: the settings of components for a business type, read from its server.
 */
public final class ConfigCentralManager {
    private static final String CONFIG_URL = "http://config-central.example/v1/configs?biz_type=%s&component=%s";
    private static final ConfigCentralManager INSTANCE = new ConfigCentralManager();

    private ConfigCentralManager() {
    }

    public static ConfigCentralManager instance() {
        return INSTANCE;
    }

    /**
     * Returns the singleton itself.
     */
    public ConfigCentralManager getConfigCentral() {
        return this;
    }

    /** Answers each component's configuration in the order asked, on the calling thread. */
    public void getConfigListByBizType(IConfigCentralResultListener listener, List<ConfigFormatCode> componentIds,
                                       String bizType, boolean useCache) {
        List<ConfigResponse> result = new ArrayList<>();
        try {
            // An empty list makes no request and reports success with an empty list.
            for (ConfigFormatCode code : componentIds) {
                URL url = new URL(String.format(CONFIG_URL, URLEncoder.encode(bizType, "UTF-8"),
                        URLEncoder.encode(code.getCode(), "UTF-8")));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        // The finally block still disconnects before this return.
                        listener.onError("HTTP " + connection.getResponseCode());
                        return;
                    }
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                        result.add(new Gson().fromJson(reader, ConfigResponse.class));
                    }
                } finally {
                    connection.disconnect();
                }
            }
        } catch (Exception e) {
            // A null message becomes the text "null". A null bizType or code also ends up here,
            // through the exception thrown by the encoder.
            listener.onError(String.valueOf(e.getMessage()));
            return;
        }
        listener.onSuccess(result);
    }
}
