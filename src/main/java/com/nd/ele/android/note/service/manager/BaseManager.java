/*
 * Holds one lazily built Retrofit proxy per service in static fields, shared by every subclass
 * through the protected getters. Both proxies use TextOrJsonConverter, so String results are raw
 * text and every other result is JSON.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.hy.android.commons.data.TextOrJsonConverter;

import retrofit.RestAdapter;

/**
 * 笔记 Manager 基类：笔记服务与网关的接口（各建一次，共用）
 */
public class BaseManager {

    public static final String NOTE_API = "http://elearning-note-api.example";
    public static final String NOTE_GATEWAY = "http://elearning-note-gateway.example";

    private static NoteApi sNoteApi;
    private static GateWayApi sGateWayApi;

    /**
     * Synchronized on the class, so concurrent first calls build the proxy only once. Later calls
     * return the cached instance.
     */
    protected static synchronized NoteApi getNoteApi() {
        if (sNoteApi == null) {
            sNoteApi = build(NOTE_API).create(NoteApi.class);
        }
        return sNoteApi;
    }

    protected static synchronized GateWayApi getGateWayApi() {
        if (sGateWayApi == null) {
            sGateWayApi = build(NOTE_GATEWAY).create(GateWayApi.class);
        }
        return sGateWayApi;
    }

    /**
     * Creates a new RestAdapter for the endpoint. It is called only from the two getters, so at
     * most one adapter exists per service.
     */
    private static RestAdapter build(String endpoint) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setConverter(new TextOrJsonConverter())
                .build();
    }
}
