package com.nd.apm;

/**
 * Stand-in for the APM crash-reporting SDK's configuration: the user the reports belong to.
 */
public class PlutoApmConfig {
    private final String uid;

    public PlutoApmConfig(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
