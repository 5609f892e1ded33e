/*
 * Builds the app-level Dagger component through its generated builder and registers it with
 * AppComponent.Instance.init; the private constructor leaves init as the only entry point.
 */
package com.nd.hy.android.sdp.qa.service.utils;

import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.sdp.qa.service.inject.component.DaggerProAppComponent;
import com.nd.sdp.imapp.fix.ImAppFix;

public class AppComponentManager {

    private AppComponentManager() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static void init() {
        AppComponent.Instance.init(DaggerProAppComponent.builder().build());
    }

}
