/*
 * Declares the component that hands out the shared ClientApi and keeps one process-wide instance
 * in Instance. init must be called with a built component before get, which returns null until
 * then.
 */
package com.nd.hy.android.elearning.data.depend;

import com.nd.hy.android.elearning.data.client.ClientApi;

import javax.inject.Singleton;

@Singleton
@dagger.Component(modules = ElearningDataModule.class)
public interface ElearningDataComponent {

    ClientApi clientApi();

    final class Instance {
        private static ElearningDataComponent sComponent;

        private Instance() {
        }

        public static void init(ElearningDataComponent component) {
            sComponent = component;
        }

        public static ElearningDataComponent get() {
            return sComponent;
        }
    }
}
