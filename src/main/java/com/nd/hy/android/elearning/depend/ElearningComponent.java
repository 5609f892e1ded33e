/*
 * Names the classes the dependency graph injects into and keeps one process-wide instance in a
 * static slot. Instance.init must be called with a built component before any get; until then, get
 * returns null.
 */
package com.nd.hy.android.elearning.depend;

import com.nd.hy.android.elearning.view.base.BaseEleActivity;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.course.ElePlatformDataProvider;
import com.nd.hy.android.elearning.view.course.plugin.CsSharePlugin;

/**
 * Gives the e-learning pages and plug-ins their data layer.
 */
public interface ElearningComponent {

    void inject(BaseEleActivity baseEleActivity);

    void inject(BaseEleFragment baseEleFragment);

    void inject(ElePlatformDataProvider elePlatformDataProvider);

    void inject(CsSharePlugin csSharePlugin);

    /**
     * A static holder that is never instantiated; calling init again replaces the stored
     * component.
     */
    final class Instance {
        private static ElearningComponent sComponent;

        private Instance() {
        }

        public static void init(ElearningComponent component) {
            sComponent = component;
        }

        public static ElearningComponent get() {
            return sComponent;
        }
    }
}
