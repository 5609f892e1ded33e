/*
 * Holds a DAO data source's API address, set through withApi, which returns the object so calls
 * can chain.
 */
package com.nd.smartcan.frame.model;

/**
 * Where a DAO's data come from: the address of its API, which may name ${key} placeholders.
 */
public class DataSourceDefine {

    private String api;

    public DataSourceDefine withApi(String api) {
        this.api = api;
        return this;
    }

    public String getApi() {
        return api;
    }
}
