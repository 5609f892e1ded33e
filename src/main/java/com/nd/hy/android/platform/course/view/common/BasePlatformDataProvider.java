/*
 * An app supplies a subclass through ICourseStudyPolicy.getPlatformDataProvider.
 * StudyContentFragment subscribes to getCatalogs on an io thread and shows an empty list when it
 * gets null.
 */
package com.nd.hy.android.platform.course.view.common;

import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.util.List;

import rx.Observable;

/**
 * Where the course study page gets its course and catalog; an observable may be null when the
 * provider has nothing to load.
 */
public abstract class BasePlatformDataProvider {

    public abstract Observable<PlatformCourseInfo> getCourseInfo();

    public abstract Observable<List<PlatformCatalog>> getCatalogs();
}
