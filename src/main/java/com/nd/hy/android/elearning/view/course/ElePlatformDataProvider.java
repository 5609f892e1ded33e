/*
 * Fills mDataLayer through the e-learning component during construction, so any instance can serve
 * getCatalogs. getCatalogs asks the course service for the project's catalogs of the course and
 * maps each one to a PlatformCatalog.
 */
package com.nd.hy.android.elearning.view.course;

import com.nd.hy.android.elearning.data.ElearningDataLayer;
import com.nd.hy.android.elearning.data.model.course.Catalog;
import com.nd.hy.android.elearning.depend.ElearningComponent;
import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * The course study page's data from the e-learning server: the catalog of the course, its
 * resources marked with the train, job or public course it was opened from. The page keeps the
 * course it was opened with, so there is no course to load.
 */
public class ElePlatformDataProvider extends BasePlatformDataProvider {

    @Inject
    ElearningDataLayer mDataLayer;

    private final String mProjectId;
    private final String mTargetId;
    private final String mCourseId;

    public ElePlatformDataProvider(String projectId, String targetId, String courseId) {
        mProjectId = projectId;
        mTargetId = targetId;
        mCourseId = courseId;
        // Injection must run here, before any call, because getCatalogs dereferences mDataLayer.
        ElearningComponent.Instance.get().inject(this);
    }

    @Override
    public Observable<PlatformCourseInfo> getCourseInfo() {
        return null;
    }

    @Override
    public Observable<List<PlatformCatalog>> getCatalogs() {
        return mDataLayer.getCourseService().getCourseCatalogs(mProjectId, mCourseId)
                .map(new Func1<List<Catalog>, List<PlatformCatalog>>() {
                    @Override
                    public List<PlatformCatalog> call(List<Catalog> catalogs) {
                        List<PlatformCatalog> platformCatalogs = new ArrayList<>();
                        // Indexes follow the server's order: the first catalog gets 0, the second
                        // 1, and so on.
                        int index = 0;
                        for (Catalog catalog : catalogs) {
                            // Each catalog is tagged with the course and target ids before it is
                            // converted.
                            catalog.setCourseId(mCourseId);
                            catalog.setTargetId(mTargetId);
                            // The catalog id goes to the platform as a string; the other arguments
                            // are the same for every catalog.
                            platformCatalogs.add(catalog.convertPlatform(0, index++, String.valueOf(catalog.getCatalogId()), "", null));
                        }
                        return platformCatalogs;
                    }
                });
    }
}
