/*
 * Collects text fields in an OkHttp form multipart builder.
 */
package com.nd.android.smartcan.network.mime;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A multipart/form-data body of named parts, in the order added.
 */
public class TypedMultipart {
    private final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    /**
     * Tracked because MultipartBody.Builder.build throws when no part was added; an empty form is
     * sent as a zero-length body instead.
     */
    private boolean empty = true;

    public void addPart(String name, TypedString part) {
        builder.addFormDataPart(name, part.getValue());
        empty = false;
    }

    /** The body to send; a body without parts is an empty form. */
    public RequestBody toRequestBody() {
        return empty ? RequestBody.create(MultipartBody.FORM, new byte[0]) : builder.build();
    }
}
