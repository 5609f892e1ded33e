package com.nd.smartcan.frame.update;

/**
 * A version that the update server offers: its name and description.
 */
public class VersionInfo {
    public String version_name;
    public String version_describe;
}
