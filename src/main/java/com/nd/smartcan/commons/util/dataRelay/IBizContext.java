/*
 * Implemented by the contexts that BizContextManager creates; each value is stored by key, and a
 * flag can also send it as a request header.
 */
package com.nd.smartcan.commons.util.dataRelay;

import java.util.Map;

/**
 * A business context: values (such as sdp-biz-type) that go with the requests of one business,
 * found by the context's id.
 */
public interface IBizContext {

    String getId();

    void putValue(String key, String value, BizConstant.BizFlag flag);

    String getValue(String key);

    /** The values flagged ADD_HTTP_HEADER, by name. */
    Map<String, String> getHttpHeaders();
}
