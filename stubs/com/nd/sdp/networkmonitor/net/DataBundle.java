package com.nd.sdp.networkmonitor.net;

import android.content.Context;
import android.util.Log;

import com.nd.apm.PlutoApmConfig;

/**
 * Stand-in for the network monitor SDK's collected data: an upload is logged with its user.
 */
public class DataBundle {
    public void upload2Server(Context context, PlutoApmConfig config, boolean isFullQuantity) {
        Log.d("DataBundle", "upload for " + (config == null ? null : config.getUid()) + ", full: " + isFullQuantity);
    }
}
