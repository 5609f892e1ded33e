/*
 * Builds LoaderManager callbacks that read a locally kept model through ModelDao and pass it to an
 * IUpdateListener. Each public factory pairs a model class with the ProviderCriteriaFactory
 * criteria that the matching service uses when it saves a response, so a save under exactly those
 * criteria is what the loader sees. create wraps one ModelDao in a DaoLoader. The loader queries
 * on start and registers for ModelDao update broadcasts. On each broadcast it re-queries on the
 * main thread and reloads only when the result object has changed.
 */
package com.nd.hy.android.elearning.data.provider;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.nd.hy.android.elearning.data.model.CourseSearchConditionItem;
import com.nd.hy.android.elearning.data.model.CourseSearchList;
import com.nd.hy.android.elearning.data.model.EleStudyMine;
import com.nd.hy.android.elearning.data.model.EleStudyMineAll;
import com.nd.hy.android.elearning.data.model.ElePublicCourseInfo;
import com.nd.hy.android.elearning.data.model.ProjectCourseInfo;
import com.nd.hy.android.elearning.data.model.StudyTypeItem;
import com.nd.hy.android.elearning.data.model.rate.EleTrainingRatingListFromCloud;
import com.nd.hy.android.elearning.data.model.CurrentJob;
import com.nd.hy.android.elearning.data.model.EleRecommends;
import com.nd.hy.android.elearning.data.model.EleRecommendsBanner;
import com.nd.hy.android.elearning.data.model.JobsItem;
import com.nd.hy.android.elearning.data.model.ProjectJobInfo;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.data.model.TrainSearchConditionItem;
import com.nd.hy.android.elearning.data.model.TrainSearchList;
import com.nd.hy.android.elearning.data.model.exam.EleExamRank;
import com.nd.hy.android.elearning.data.model.qa.EleQAListFromCloud;
import com.nd.hy.android.elearning.data.model.qa.EleQAReplyCollection;
import com.nd.hy.android.elearning.data.model.rank.EleTrainRankCollection;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.hermes.frame.loader.ModelDao;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;

import java.util.List;

/**
 * Loaders of the local copies the services save: each tells its listener what the copy holds,
 * at start and after each update.
 */
public class EleLoaderFactory {

    /**
     * The key is the user alone, matching what ProjectService.getProjectStudyTypes saves.
     */
    public static LoaderManager.LoaderCallbacks<List<StudyTypeItem>> createStudyTypeLoader(String userId, IUpdateListener<List<StudyTypeItem>> listener) {
        return create(StudyTypeItem.class, ProviderCriteriaFactory.createUserCriteria(userId), listener);
    }

    /**
     * The key is the user alone, matching the save in ProjectService.getStudyMine.
     */
    public static LoaderManager.LoaderCallbacks<EleStudyMineAll> createEleStudyMineLoader(String userId, IUpdateListener<EleStudyMineAll> listener) {
        return create(EleStudyMineAll.class, ProviderCriteriaFactory.createUserCriteria(userId), listener);
    }

    /**
     * group is part of the key, so each group has its own copy, as
     * ProjectService.getStudyMineSearch saves it for the first page.
     */
    public static LoaderManager.LoaderCallbacks<EleStudyMine> createEleStudyMineSearchLoader(int group, String userId, IUpdateListener<EleStudyMine> listener) {
        return create(EleStudyMine.class, ProviderCriteriaFactory.createStudyMineSearchCriteria(group, userId), listener);
    }

    /**
     * This uses the same criteria shape as createPublicCourseInfoLoader; only the model class
     * passed to ModelDao tells the two copies apart.
     */
    public static LoaderManager.LoaderCallbacks<ProjectCourseInfo> createCourseInfoLoader(String userId, String courseId, IUpdateListener<ProjectCourseInfo> listener) {
        return create(ProjectCourseInfo.class, ProviderCriteriaFactory.createCourseCriteria(userId, courseId), listener);
    }

    public static LoaderManager.LoaderCallbacks<ElePublicCourseInfo> createPublicCourseInfoLoader(String userId, String courseId, IUpdateListener<ElePublicCourseInfo> listener) {
        return create(ElePublicCourseInfo.class, ProviderCriteriaFactory.createCourseCriteria(userId, courseId), listener);
    }

    public static LoaderManager.LoaderCallbacks<List<CourseSearchConditionItem>> createCourseSearchConditionLoader(String userId, IUpdateListener<List<CourseSearchConditionItem>> listener) {
        return create(CourseSearchConditionItem.class, ProviderCriteriaFactory.createUserCriteria(userId), listener);
    }

    /**
     * This loader only ever shows the first page, because CourseService.getCourseSearchList saves
     * only when offset is null or 0.
     */
    public static LoaderManager.LoaderCallbacks<CourseSearchList> createPublicCourseSearchListLoader(String userId, IUpdateListener<CourseSearchList> listener) {
        return create(CourseSearchList.class, ProviderCriteriaFactory.createUserCriteria(userId), listener);
    }

    public static LoaderManager.LoaderCallbacks<EleQAListFromCloud> createQAListLoader(String userId, int type, String targetId,
            String targetType, String courseId, boolean isUserQA, IUpdateListener<EleQAListFromCloud> listener) {
        // All six values form the key, with isUserQA stored as 1 or 0. A loader built with a
        // different type, target or course reads a different copy.
        return create(EleQAListFromCloud.class, ProviderCriteriaFactory.createQAListCriteria(userId, type, targetId, targetType,
                courseId, isUserQA), listener);
    }

    public static LoaderManager.LoaderCallbacks<EleQAReplyCollection> createQAReplyCollectionLoader(String userId, int questionId,
            IUpdateListener<EleQAReplyCollection> listener) {
        // Reads the first reply page kept for this user and questionId.
        return create(EleQAReplyCollection.class, ProviderCriteriaFactory.createQAReplyCriteria(userId, questionId), listener);
    }

    public static LoaderManager.LoaderCallbacks<TrainInfo> createTrainInfoLoader(String userId, String trainId, IUpdateListener<TrainInfo> listener) {
        return create(TrainInfo.class, ProviderCriteriaFactory.createTrainCriteria(userId, trainId), listener);
    }

    /**
     * Keyed by jobId, matching the save in JobService.getProjectJob.
     */
    public static LoaderManager.LoaderCallbacks<ProjectJobInfo> createJobLoader(String userId, String jobId, IUpdateListener<ProjectJobInfo> listener) {
        return create(ProjectJobInfo.class, ProviderCriteriaFactory.createJobCriteria(userId, jobId), listener);
    }

    /**
     * CurrentJob is one per-user copy written by getProjectJobs, by getProjectJob when
     * updateCurrentJob is set, and by putProjectJobMine, so any of these three refreshes this
     * loader.
     */
    public static LoaderManager.LoaderCallbacks<CurrentJob> createJobListCurJobLoader(String userId, IUpdateListener<CurrentJob> listener) {
        return create(CurrentJob.class, ProviderCriteriaFactory.createUserCriteria(userId), listener);
    }

    /**
     * The list saved by JobService.getProjectJobs from jobs.getJobs().
     */
    public static LoaderManager.LoaderCallbacks<List<JobsItem>> createJobsItemLoader(String userId, IUpdateListener<List<JobsItem>> listener) {
        return create(JobsItem.class, ProviderCriteriaFactory.createUserCriteria(userId), listener);
    }

    public static LoaderManager.LoaderCallbacks<EleRecommends> createRecommendsLoader(String userId, IUpdateListener<EleRecommends> listener) {
        return create(EleRecommends.class, ProviderCriteriaFactory.createUserCriteria(userId), listener);
    }

    public static LoaderManager.LoaderCallbacks<EleRecommendsBanner> createRecommendsBannerLoader(String userId, IUpdateListener<EleRecommendsBanner> listener) {
        return create(EleRecommendsBanner.class, ProviderCriteriaFactory.createUserCriteria(userId), listener);
    }

    public static LoaderManager.LoaderCallbacks<EleTrainRankCollection> createTrainRankBoardLastWeekLoader(String userId, String trainId,
            IUpdateListener<EleTrainRankCollection> listener) {
        // The key holds no time span: it uses the same user and training criteria as
        // createTrainInfoLoader and differs only by model class, so each training has one rank
        // board copy whatever its time_type.
        return create(EleTrainRankCollection.class, ProviderCriteriaFactory.createTrainCriteria(userId, trainId), listener);
    }

    public static LoaderManager.LoaderCallbacks<EleExamRank> createEleTrainExamRankLoader(String userId, String trainId, String examId,
            String rankType, IUpdateListener<EleExamRank> listener) {
        // rankType becomes rank_type. ExamService.getTrainExamRank saves under the same four
        // values, and only when offset is 0.
        return create(EleExamRank.class, ProviderCriteriaFactory.createTrainExamRankCriteria(userId, trainId, examId, rankType), listener);
    }

    public static LoaderManager.LoaderCallbacks<List<TrainSearchConditionItem>> createTrainSearchConditionLoader(String userId,
            IUpdateListener<List<TrainSearchConditionItem>> listener) {
        return create(TrainSearchConditionItem.class, ProviderCriteriaFactory.createUserCriteria(userId), listener);
    }

    public static LoaderManager.LoaderCallbacks<TrainSearchList> createTrainSearchListLoader(String userId, IUpdateListener<TrainSearchList> listener) {
        return create(TrainSearchList.class, ProviderCriteriaFactory.createUserCriteria(userId), listener);
    }

    public static LoaderManager.LoaderCallbacks<EleTrainingRatingListFromCloud> createRatingListLoader(String userId, String targetId, String channel, int page,
                                                                                                     IUpdateListener<EleTrainingRatingListFromCloud> listener) {
        // page is part of the key. CourseService.fetchCourseRatingList saves with the channel
        // "channel_course", so a course's ratings reach this loader only when channel is that
        // string and page matches.
        return create(EleTrainingRatingListFromCloud.class, ProviderCriteriaFactory.createRatingCriteria(userId, targetId, channel, page), listener);
    }

    /**
     * Because type is Class<?>, list loaders can pass the element class while T is the List type.
     * The compiler cannot check this pairing, so callers must keep it right. The ModelDao is made
     * once and shared by every loader this callbacks object creates.
     */
    private static <T> LoaderManager.LoaderCallbacks<T> create(Class<?> type, ProviderCriteria criteria, final IUpdateListener<T> listener) {
        final ModelDao<T> dao = new ModelDao<>(type, criteria);
        return new LoaderManager.LoaderCallbacks<T>() {
            @Override
            public Loader<T> onCreateLoader(int id, Bundle args) {
                // A new DaoLoader is made on each onCreateLoader call, and all of them read the
                // same dao.
                return new DaoLoader<>(dao);
            }

            @Override
            public void onLoadFinished(Loader<T> loader, T data) {
                // Called for every delivery: the first query on start and each reload after a
                // changed result.
                listener.onUpdate(data);
            }

            // Nothing to release here, because the loader unregisters itself in onReset.
            @Override
            public void onLoaderReset(Loader<T> loader) {
            }
        };
    }

    /** Delivers the copy on start and again, on the main thread, after each update. */
    private static class DaoLoader<T> extends Loader<T> implements ModelDao.OnUpdateListener {
        /**
         * Shared by all DaoLoaders. It moves update handling onto the main thread, so the re-query
         * and onContentChanged run there whatever thread calls onUpdate.
         */
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final ModelDao<T> mDao;
        /**
         * The last delivered result. onUpdate compares it by reference to skip a reload when a
         * query returns the same object.
         */
        private T mLast;

        DaoLoader(ModelDao<T> dao) {
            // The Loader needs a Context; it comes from AppContextUtil and not from the caller.
            super(AppContextUtil.getContext());
            mDao = dao;
        }

        @Override
        protected void onStartLoading() {
            // Registration happens before the first query, so an update broadcast during that
            // query is still posted and handled afterwards.
            ModelDao.registerListener(this);
            forceLoad();
        }

        @Override
        protected void onForceLoad() {
            // This runs on the thread that called forceLoad, which is the main thread both on
            // start and after a content change, so the query blocks that thread.
            mLast = mDao.query();
            deliverResult(mLast);
        }

        @Override
        protected void onStopLoading() {
            // A stopped loader receives no updates. The next start registers again and re-queries,
            // so changes saved while it was stopped are picked up then.
            ModelDao.unregisterListener(this);
        }

        @Override
        protected void onReset() {
            // Unregisters on reset as well, so a reset loader never reacts to later updates.
            ModelDao.unregisterListener(this);
        }

        @Override
        public void onUpdate() {
            // onContentChanged calls forceLoad if the loader is started; otherwise it marks the
            // content as changed for the next start.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // This is a reference comparison: a new object from query triggers a reload
                    // even if its content is equal, and the same instance is skipped. This query's
                    // result is discarded, and onForceLoad queries again.
                    if (mDao.query() != mLast) {
                        onContentChanged();
                    }
                }
            });
        }
    }
}
