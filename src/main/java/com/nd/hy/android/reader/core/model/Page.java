/*
 * Holds one page's number and picture location; ReaderContentPlugin appends the location to the
 * document URI, or uses it alone when that URI is null.
 */
package com.nd.hy.android.reader.core.model;

import java.io.Serializable;

/**
 * 文档的一页: its number and where its picture is (a URL, or a path relative to the document's).
 */
public class Page implements Serializable {
    private int mNumber;
    private String mPageUrl;

    public void setNumber(int number) {
        mNumber = number;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public void setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
    }
}
