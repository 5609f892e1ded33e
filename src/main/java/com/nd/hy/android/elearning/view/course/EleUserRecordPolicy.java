/*
 * Answers the course study page from the signed-in user's id, read anew from BaseEleDataManager on
 * every call, and always opens documents as PDF.
 */
package com.nd.hy.android.elearning.view.course;

import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.platform.course.view.common.IUserRecordPolicy;
import com.nd.hy.android.reader.core.model.Document;

/**
 * The course study page keeps the signed-in user's records; the e-learning downloads are marked
 * with the user's id (the download manager lists the user's tasks by it).
 */
public class EleUserRecordPolicy implements IUserRecordPolicy {

    public EleUserRecordPolicy(String targetId) {
    }

    @Override
    public String getUserId() {
        return BaseEleDataManager.getUserId();
    }

    /**
     * The task filter is the same user id, which EleDownloadTaskDao compares with each task's
     * extraData.
     */
    @Override
    public String getTaskFilter() {
        return BaseEleDataManager.getUserId();
    }

    @Override
    public Document.Type getDocType() {
        return Document.Type.PDF;
    }
}
