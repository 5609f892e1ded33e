/*
 * Describes the stored file (inode) behind an entry as a bean that Jackson fills from JSON. Each
 * field is bound to the key named in its annotation. Keys the class does not declare are skipped
 * rather than failing the whole read. Values come in through the mapper or the setters.
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.UUID;

/**
 * The stored file under an entry of the content service: its content (md5, size, type) and how
 * many entries link to it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class INode {
    @JsonProperty("inodeId")
    private UUID mINodeId;
    @JsonProperty("md5")
    private String mMd5;
    @JsonProperty("createAt")
    private long mCreateAt;
    @JsonProperty("ext")
    private String mExt;
    @JsonProperty("ip")
    private String mIP;
    /**
     * The count of entries that point at this inode.
     */
    @JsonProperty("links")
    private int mLinks;
    /**
     * Free-form JSON object, read as a map whose values are whatever types the mapper builds.
     */
    @JsonProperty("meta")
    private Map<String, Object> mMeta;
    @JsonProperty("mime")
    private String mMIME;
    /**
     * Held as a long, so sizes above 2 GB still fit.
     */
    @JsonProperty("size")
    private long mSize;

    public void setINodeId(UUID iNodeId) {
        mINodeId = iNodeId;
    }

    public void setMd5(String md5) {
        mMd5 = md5;
    }

    public void setCreateAt(long createAt) {
        mCreateAt = createAt;
    }

    public void setExt(String ext) {
        mExt = ext;
    }

    public void setIP(String ip) {
        mIP = ip;
    }

    public void setLinks(int links) {
        mLinks = links;
    }

    public void setMeta(Map<String, Object> meta) {
        mMeta = meta;
    }

    public void setMIME(String mime) {
        mMIME = mime;
    }

    public void setSize(long size) {
        mSize = size;
    }
}
