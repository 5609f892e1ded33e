/*
 * Lists course resource kinds, each with an integer level from 0 for UNKNOW up to 5 for LIVE.
 */
package com.nd.hy.android.platform.course.view.model;

public enum ResourceType {
    UNKNOW(0), VIDEO(1), DOCUMENT(2), EXERCISE(3), PAPER(4), LIVE(5);

    private int resLevel;

    ResourceType(int resLevel) {
        this.resLevel = resLevel;
    }

    public int getResLevel() {
        return resLevel;
    }
}
