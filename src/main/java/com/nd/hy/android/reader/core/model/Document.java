/*
 * Holds a loaded document. The title is fixed at construction, while the id, type, URI and pages
 * are set afterwards. ReaderContentPlugin opens the URI as a file path for the PDF type, and
 * otherwise joins the URI with each page's URL; the bottom bar counts the page list.
 */
package com.nd.hy.android.reader.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 阅读器打开的文档: a PDF file, pictures (pages) or an HTML package.
 */
public class Document implements Serializable {

    public enum Type {
        PDF, IMAGE, HTML
    }

    private final String mTitle;
    private String mId;
    private Type mDocType;
    private String mDocUri;
    /**
     * getPageList returns this list itself, so changes made through it show up in the document.
     */
    private final List<Page> mPageList = new ArrayList<>();

    public Document(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public Type getDocType() {
        return mDocType;
    }

    public void setDocType(Type docType) {
        mDocType = docType;
    }

    public String getDocUri() {
        return mDocUri;
    }

    public void setDocUri(String docUri) {
        mDocUri = docUri;
    }

    public void addPage(Page page) {
        mPageList.add(page);
    }

    public List<Page> getPageList() {
        return mPageList;
    }
}
