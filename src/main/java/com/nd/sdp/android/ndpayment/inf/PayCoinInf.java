/*
 * One payment method behind a single call; the outcome is reported by event, not returned.
 */
package com.nd.sdp.android.ndpayment.inf;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * A pay channel: pays the order that the parameters name (source_component_id, pay_params).
 */
public interface PayCoinInf {

    void pay(MapScriptable<String, Object> obj);
}
