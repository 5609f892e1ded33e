package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.List;
import java.util.Map;

/**
 * A key-value provider that also answers typed values, takes updates, and names the consumers
 * (filters) that it is offered to.
 */
public abstract class KvDataProviderBase implements IKvDataProvider {

    public abstract Integer getInt(String key);

    public abstract Long getLong(String key);

    public abstract Float getFloat(String key);

    public abstract void upDate(String key, String data);

    public abstract void upDate(Map<String, String> data);

    /** The filters under which a consumer finds this provider. */
    public abstract List<String> getProviderFilter();
}
