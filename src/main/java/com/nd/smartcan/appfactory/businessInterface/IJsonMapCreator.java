/*
 * Source of one generated config tree, which AppFactoryConfig loads through reflection.
 */
package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * A generated configuration: builds its tree of maps, lists and strings on each call.
 */
public interface IJsonMapCreator {
    Map<String, Object> createMap();
}
