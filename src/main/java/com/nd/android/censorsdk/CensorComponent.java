/*
 * In the component's afterInitByAsyn callback, hands the censor setup to CensorFilter's
 * initConfigAndCensorLib, using the component's context.
 */
package com.nd.android.censorsdk;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The sensitive-word filter's component (com.nd.sdp.sensitivewordfilter.sensitivewordfilter):
 * once the app has started, reads the censor service's address from its properties and brings
 * the word libraries up to date.
 */
public class CensorComponent extends ComponentBase {

    @Override
    public void afterInitByAsyn() {
        CensorFilter.getInstance(getContext()).initConfigAndCensorLib();
    }
}
