/*
 * Plain holder for one version-history entry; its three public string fields are read and written
 * directly, with no checks.
 */
package com.nd.ui.bean;

/**
 * One entry of the version history: the version, its release date and its description.
 */
public class VersionResumeInfo {
    public String version_code;
    public String date;
    public String version_text;
}
