/*
 * Holds the resource's kind name, title, id and URL as plain strings.
 */
package com.nd.hy.android.error.log.model;

/**
 * The resource an error report is about.
 */
public class ResourceMessage {
    public String type;
    public String title;
    public String id;
    public String url;
}
