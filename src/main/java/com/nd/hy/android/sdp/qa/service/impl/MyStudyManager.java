package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.data.CourseList;

import rx.Observable;

/**
 * Serves the user's course list page by passing the page index and size straight to the injected
 * study API, with no caching or null check.
 */
public class MyStudyManager extends BaseManager implements DataLayer.QaMyStudyService {

    @Override
    public Observable<CourseList> getMyCourses(int pageIndex, int pageSize) {
        return getMyStudyApi().getMyCourses(pageIndex, pageSize);
    }
}
