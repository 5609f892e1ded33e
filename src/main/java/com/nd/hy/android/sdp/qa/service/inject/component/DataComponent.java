/*
 * Injects API clients into managers. Instance keeps the one component in a static field, which
 * stays null until init is called.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.impl.BaseManager;

/**
 * 数据组件：为各 Manager 注入服务接口
 */
public interface DataComponent {

    void inject(BaseManager manager);

    final class Instance {
        private static DataComponent sComponent;

        private Instance() {
        }

        public static void init(DataComponent component) {
            sComponent = component;
        }

        public static DataComponent get() {
            return sComponent;
        }
    }
}
