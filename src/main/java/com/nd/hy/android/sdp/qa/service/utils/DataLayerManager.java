/*
 * Does the same setup for the data layer: init builds the generated data component and passes it
 * to DataComponent.Instance.init, and the private constructor blocks instantiation.
 */
package com.nd.hy.android.sdp.qa.service.utils;

import com.nd.hy.android.sdp.qa.service.inject.component.DaggerProDataComponent;
import com.nd.hy.android.sdp.qa.service.inject.component.DataComponent;
import com.nd.sdp.imapp.fix.ImAppFix;

public class DataLayerManager {

    private DataLayerManager() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static void init() {
        DataComponent.Instance.init(DaggerProDataComponent.builder().build());
    }

}
