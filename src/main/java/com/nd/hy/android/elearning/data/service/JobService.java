/*
 * Wraps the post calls of ClientApi. Through doOnNext it keeps the post list, each single post and
 * the user's current post in ModelDao, so the job loaders refresh. The current post is one copy
 * per user, written by three different calls; whichever saves last sets what
 * createJobListCurJobLoader shows.
 */
package com.nd.hy.android.elearning.data.service;

import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.model.CurrentJob;
import com.nd.hy.android.elearning.data.model.JobSearchList;
import com.nd.hy.android.elearning.data.model.JobsItem;
import com.nd.hy.android.elearning.data.model.ProjectJobInfo;
import com.nd.hy.android.elearning.data.model.ProjectJobMine;
import com.nd.hy.android.elearning.data.model.ProjectJobs;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.provider.ProviderCriteriaFactory;
import com.nd.hy.android.hermes.frame.loader.ModelDao;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * The post calls of the e-learning server.
 */
public class JobService {

    private final ClientApi mApi;

    public JobService(ClientApi api) {
        mApi = api;
    }

    /** The posts, kept with the user's current post as the local copies the post list shows. */
    public Observable<ProjectJobs> getProjectJobs(String projectId) {
        return mApi.getProjectJobs(projectId).doOnNext(new Action1<ProjectJobs>() {
            @Override
            public void call(ProjectJobs jobs) {
                // Read once, so both saves use the same user key.
                String userId = BaseEleDataManager.getUserId();
                // The list and the current post are saved as two copies under the same user
                // criteria, and only the model class tells them apart.
                new ModelDao<>(JobsItem.class, ProviderCriteriaFactory.createUserCriteria(userId)).update(jobs.getJobs());
                new ModelDao<>(CurrentJob.class, ProviderCriteriaFactory.createUserCriteria(userId)).update(jobs.getCurrentJob());
            }
        });
    }

    /**
     * A post with its courses, kept as its local copy; with updateCurrentJob the user's current
     * post it names is kept too.
     */
    public Observable<ProjectJobInfo> getProjectJob(String projectId, final String jobId, final boolean updateCurrentJob) {
        return mApi.getProjectJob(projectId, jobId).doOnNext(new Action1<ProjectJobInfo>() {
            @Override
            public void call(ProjectJobInfo job) {
                String userId = BaseEleDataManager.getUserId();
                // Keyed by jobId, so each post has its own copy for createJobLoader.
                new ModelDao<>(ProjectJobInfo.class, ProviderCriteriaFactory.createJobCriteria(userId, jobId)).update(job);
                // Without the flag only the post's own copy changes, and the kept current post
                // stays as it was.
                if (updateCurrentJob) {
                    new ModelDao<>(CurrentJob.class, ProviderCriteriaFactory.createUserCriteria(userId)).update(job.getCurrentJob());
                }
            }
        });
    }

    /** Makes the post the user's current post. */
    public Observable<ProjectJobMine> putProjectJobMine(String projectId, String jobId) {
        return mApi.putProjectJobMine(projectId, jobId).doOnNext(new Action1<ProjectJobMine>() {
            @Override
            public void call(ProjectJobMine mine) {
                // The current post is saved from the server's answer rather than from jobId, so
                // the local copy matches what the server returned.
                new ModelDao<>(CurrentJob.class, ProviderCriteriaFactory.createUserCriteria(BaseEleDataManager.getUserId()))
                        .update(mine.getCurrentJob());
            }
        });
    }

    public Observable<JobSearchList> getJobSearchList(String projectId, Integer offset, Integer limit, String orderby, Map<String, String> conditionMap) {
        // Search pages are never kept locally.
        return mApi.getJobSearchList(projectId, offset, limit, orderby, conditionMap);
    }
}
