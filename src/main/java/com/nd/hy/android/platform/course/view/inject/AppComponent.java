/*
 * The injector that course classes call to fill their @Inject fields, plus a static holder for it.
 * Instance.init must run before any injected class is built, since get() throws until a component
 * is set. A second init replaces the first, and init with null returns the holder to its unset
 * state.
 */
package com.nd.hy.android.platform.course.view.inject;

import com.nd.hy.android.platform.course.view.base.BaseCourseActivity;
import com.nd.hy.android.platform.course.view.base.BaseCourseDialogFragment;
import com.nd.hy.android.platform.course.view.base.BaseCourseFragment;
import com.nd.hy.android.platform.course.view.download.StudyDocumentRepositoryHandler;
import com.nd.hy.android.platform.course.view.download.StudyVideoRepositoryHandler;

/**
 * The course pages' injector; {@link Instance} holds the one that CourseStudyModule sets up.
 */
public interface AppComponent {

    void inject(BaseCourseActivity target);

    void inject(BaseCourseFragment target);

    void inject(BaseCourseDialogFragment target);

    void inject(StudyVideoRepositoryHandler target);

    void inject(StudyDocumentRepositoryHandler target);

    final class Instance {
        private static AppComponent sComponent;

        private Instance() {
        }

        public static void init(AppComponent component) {
            sComponent = component;
        }

        public static AppComponent get() {
            if (sComponent == null) {
                throw new IllegalStateException("CourseStudyModule has not been initialised");
            }
            return sComponent;
        }
    }
}
