package com.nd.sdp.star.starmodule.dao;

import java.util.Map;

/**
 * Requests to a star module's server: the address may name global arguments as ${key}; the JSON
 * answer is read into the class asked (Void: no answer body).
 */
public interface StarHttpDao {

    <T> T doGet(String url, Map<String, Object> queryValues, Class<T> type) throws Exception;

    <T> T doPost(String url, Object body, Map<String, Object> queryValues, Class<T> type) throws Exception;
}
