/*
 * Ties course study records and downloads to the signed-in user and tags course downloads, so the
 * download list can find them again. Documents are requested in picture form.
 */
package com.nd.hy.android.course.study;

import com.nd.hy.android.reader.core.model.Document;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * The course component's records: kept per signed-in user ("" for a guest); its downloads are
 * marked "course" and documents come as pictures.
 */
public class CourseUserRecordPolicy implements com.nd.hy.android.platform.course.view.common.IUserRecordPolicy {
    /**
     * Public so that CourseDownloadActivity filters its list with the same value this policy tags
     * tasks with.
     */
    public static final String TASK_FILTER = "course";

    @Override
    public String getUserId() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // With no current user the id is "", so guest records are all stored under that one key.
        return user == null ? "" : String.valueOf(user.getUser().getUid());
    }

    @Override
    public String getTaskFilter() {
        return TASK_FILTER;
    }

    @Override
    public Document.Type getDocType() {
        return Document.Type.IMAGE;
    }
}
