/*
 * Injects the data layer into the page base classes. Instance keeps the single component in a
 * static field.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;

/**
 * 应用组件：为页面注入数据层
 */
public interface AppComponent {

    void inject(BaseFragment fragment);

    void inject(BaseDialogFragment fragment);

    final class Instance {
        private static AppComponent sComponent;

        private Instance() {
        }

        public static void init(AppComponent component) {
            sComponent = component;
        }

        /**
         * Returns null until init is called; a later call to init replaces the component.
         */
        public static AppComponent get() {
            return sComponent;
        }
    }
}
