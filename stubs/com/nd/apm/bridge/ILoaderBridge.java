package com.nd.apm.bridge;

import com.nd.apm.PlutoApmConfig;

/**
 * Stand-in for the APM crash-reporting SDK's bridge to its plug-ins: their configuration.
 */
public interface ILoaderBridge {
    PlutoApmConfig getPlutoApmConfig();
}
