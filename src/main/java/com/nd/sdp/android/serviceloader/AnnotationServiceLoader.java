/*
 * Finds services by a naming rule. It loads the class Provider_<SimpleName> from the service
 * interface's package, asks it for the implementation classes, and creates each one with its
 * no-argument constructor.
 */
package com.nd.sdp.android.serviceloader;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out an instance of each class that implements a service interface, as its index
 * Provider_&lt;interface&gt; (beside the interface) lists them; none where there is no index.
 */
public final class AnnotationServiceLoader {
    private AnnotationServiceLoader() {
    }

    public static <T> List<T> load(Class<T> service) {
        List<T> services = new ArrayList<>();
        try {
            IServiceProvider provider = (IServiceProvider) Class.forName(
                    service.getPackage().getName() + ".Provider_" + service.getSimpleName()).newInstance();
            for (Class c : provider.provide()) {
                services.add(service.cast(c.newInstance()));
            }
        } catch (ReflectiveOperationException e) {
            return services;
        }
        return services;
    }
}
