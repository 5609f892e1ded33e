/*
 * Pairs the HTTP request that asks for a version with the converter that reads that request's
 * response body.
 */
package com.nd.apf.update.version.interfaces;

import okhttp3.Request;

/**
 * What a version check needs: the request to send and the converter of its answer.
 */
public interface IGetVersionParam {

    IVersionConverter versionConverter();

    Request request();
}
