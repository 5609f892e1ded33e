/*
 * Builds one instance of each subject service (course, project, train, job, exam, Q&A) around a
 * single ClientApi, so every service sends its requests through the same client. The services are
 * created once in the constructor and never replaced, and each getter returns that same instance
 * on every call.
 */
package com.nd.hy.android.elearning.data;

import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.service.CourseService;
import com.nd.hy.android.elearning.data.service.ExamService;
import com.nd.hy.android.elearning.data.service.JobService;
import com.nd.hy.android.elearning.data.service.ProjectService;
import com.nd.hy.android.elearning.data.service.QAService;
import com.nd.hy.android.elearning.data.service.TrainService;

/**
 * The e-learning server's calls, by subject.
 */
public class ElearningDataLayer {

    private final CourseService mCourseService;

    private final ProjectService mProjectService;

    private final TrainService mTrainService;

    private final JobService mJobService;

    private final ExamService mExamService;

    private final QAService mQAService;

    /**
     * Nothing here checks api for null; all six services receive the same reference.
     */
    public ElearningDataLayer(ClientApi api) {
        mCourseService = new CourseService(api);
        mProjectService = new ProjectService(api);
        mTrainService = new TrainService(api);
        mJobService = new JobService(api);
        mExamService = new ExamService(api);
        mQAService = new QAService(api);
    }

    public CourseService getCourseService() {
        return mCourseService;
    }

    public ProjectService getProjectService() {
        return mProjectService;
    }

    public TrainService getTrainService() {
        return mTrainService;
    }

    public JobService getJobService() {
        return mJobService;
    }

    public ExamService getExamService() {
        return mExamService;
    }

    public QAService getQAService() {
        return mQAService;
    }
}
