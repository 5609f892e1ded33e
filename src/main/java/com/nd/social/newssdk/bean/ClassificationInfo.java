/*
 * Holds a news classification with its title, read only through the getter.
 */
package com.nd.social.newssdk.bean;

/**
 * A classification of the news, by its title.
 */
public class ClassificationInfo {

    private String title;

    public String getTitle() {
        return title;
    }
}
