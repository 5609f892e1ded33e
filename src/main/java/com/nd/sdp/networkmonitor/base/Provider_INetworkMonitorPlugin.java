/*
 * Service provider that lists the INetworkMonitorPlugin implementation classes a service loader
 * can instantiate. provide returns three classes in a fixed order: the APM HTTP plugin, the
 * diagnose plugin and the REST plugin.
 */
package com.nd.sdp.networkmonitor.base;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.rest.RestNetworkMonitorPlugin;
import com.nd.sdp.plutodiagnose.ApmDiagnosePlugin;

import java.util.Arrays;
import java.util.Collection;

/**
 * INetworkMonitorPlugin 服务提供者
 */

@Keep
public final class Provider_INetworkMonitorPlugin implements IServiceProvider {
    public Provider_INetworkMonitorPlugin() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Arrays.asList gives a fixed-size list, so calling add or remove on the result throws
        // UnsupportedOperationException.
        return Arrays.asList(new Class[]{ApmHttpNetworkMonitorPlugin.class, ApmDiagnosePlugin.class,
                RestNetworkMonitorPlugin.class});
    }
}
