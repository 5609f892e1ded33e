/*
 * Runs one download task as three steps in a fixed order. First, each unconsumed repository is
 * turned into stored resources. Next, the task's total byte size is resolved from its resources.
 * Last, the unfinished resources are downloaded one after another, and their status stream is
 * folded into task progress and task completion. All steps read and write the shared
 * mDownloadTask, and each step persists its changes to the database. checkInterrupt is called
 * between steps and inside loops, so a run can stop between units of work.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource_Table;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.exception.InterruptTaskException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.repository.RepositoryManager;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.zen.android.brite.dbflow.DbflowBrite;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public class TaskEmitter extends AbsTaskEmitter {
    protected static final String TAG = "TaskEmitter";
    /**
     * The total number of failures the resource chain accepts. The first two failures are retried,
     * and the third is passed on to onError.
     */
    protected static final int RETRY_TIMES = 3;
    /**
     * Seconds of delay per retry number, so retry 1 waits 4 s and retry 2 waits 8 s.
     */
    protected static final int RETRY_BACKOFF_MULTIPLIER = 4;

    public TaskEmitter(Context context, DownloadTask downloadTask) {
        super(context, downloadTask);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void onDownload() throws Exception {
        // The order matters: repositories add resources, sizing needs the full resource list, and
        // progress math needs the resolved total size.
        processRepository();

        processTotalSize();

        processResource();
    }

    protected void processRepository() throws DownloadException {
        checkInterrupt();

        List<ResourceRepository> repositories = mDownloadTask.getRepositories();
        // A task with no repositories skips this step and keeps its existing resources.
        if (repositories == null || repositories.isEmpty()) {
            return;
        }
        if (!RepositoryManager.getInstance().isReady()) {
            Logger.getLogger().error(TAG, "repository handler is not ready!");
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }
        for (ResourceRepository repository : repositories) {
            // Repositories already marked consumed are skipped, so a task that is run again does
            // not create their resources twice.
            if (!repository.isConsume()) {
                Logger.getLogger().info(TAG, "repository(" + repository.getName() + ") is running");
                AbsRepositoryHandler.ResourceCreator resourceCreator = queryRepository(repository);
                // A repository that yields no resources fails the whole task, as a failed query
                // does.
                if (resourceCreator == null || resourceCreator.getResources().isEmpty()) {
                    throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
                }
                createResources(repository, resourceCreator);
            }
            checkInterrupt();
        }
    }

    private AbsRepositoryHandler.ResourceCreator queryRepository(@NonNull ResourceRepository repository) throws DownloadException {
        try {
            return RepositoryManager.getInstance().query(repository);
        } catch (DownloadException ex) {
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
        }
    }

    private void createResources(@NonNull final ResourceRepository resourceRepository, @NonNull final AbsRepositoryHandler.ResourceCreator resourceCreator) throws DownloadException {
        // Inserting the resources, extending the lists and marking the repository consumed all run
        // in one transaction, so the consumed flag is stored together with the new rows.
        DbflowBrite.transaction("hy_download", () -> {
            List<DownloadResource> resources = resourceCreator.getResources();
            for (DownloadResource resource : resources) {
                resource.setRepository(resourceRepository);
                resource.setDownloadTask(resourceRepository.getDownloadTask());
                resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
                resource.insert();
            }
            // Only when the task id is 0 are the new resources added to the task's in-memory list.
            // This lets a task with id 0 still see them in the sizing and download steps.
            if (mDownloadTask.getTaskId() == 0) {
                mDownloadTask.getResources().addAll(resources);
            }

            if (resourceRepository.getRepositoryId() == 0) {
                resourceRepository.getResources().addAll(resources);
            }
            resourceRepository.setConsume(true);
            resourceRepository.update();
        });
    }

    protected void processTotalSize() throws Exception {
        checkInterrupt();
        //获取总大小
        Logger.getLogger().debug(TAG, "begin  publicTotalSize");

        // A positive size is already known, and -2 means the size is unknown. Both cases leave the
        // task size unchanged, so only a size of 0 or less (other than -2) is computed here.
        if (mDownloadTask.getFileSize() > 0) {
            Logger.getLogger().debug(TAG, "end  publicTotalSize");
            return;
        }
        Logger.getLogger().info(TAG, "reset download task file size");
        //-2 表示大小未知
        if (mDownloadTask.getFileSize() == -2) {
            Logger.getLogger().debug(TAG, "task#" + mDownloadTask.getTaskId() + "'s fileSize is unknown");
            Logger.getLogger().debug(TAG, "end  publicTotalSize");
            return;
        }
        long totalSize = 0;
        List<DownloadResource> resources = mDownloadTask.getResources();
        // With no resources, only a warning is logged, and the task size is neither set nor
        // stored.
        if (resources.isEmpty()) {
            Logger.getLogger().warn(TAG, "task#" + mDownloadTask.getTaskId() + "'s resources is empty");
        } else {
            for (DownloadResource resource : resources) {
                // If any resource already reports -2, the total is -2 and no per-resource sizing
                // is attempted.
                if (resource.getFileSize() == -2) {
                    totalSize = -2;
                    break;
                }
            }
            if (totalSize != -2) {
                for (DownloadResource resource : resources) {
                    checkInterrupt();
                    if (resource.getFileSize() <= 0) {
                        //大小未知的资源需先获取其大小
                        AbsResEmitter resourceEmitter = DownloadThreadConfig.createResourceThread(mContext, resource);
                        // getFileSize is expected to fill in the resource's size, which is read
                        // back right after. For example, sizes 100 and 0, with the 0 resolving to
                        // 50, give a total of 150. A resource resolving to -2 instead makes the
                        // whole total -2.
                        resourceEmitter.getFileSize();
                        if (resource.getFileSize() == -2) {
                            totalSize = -2;
                            Logger.getLogger().debug(TAG, "task#" + mDownloadTask.getTaskId() + "'s fileSize is unknown");
                            break;
                        }
                    }
                    totalSize += resource.getFileSize();
                }
            }
            mDownloadTask.setFileSize(totalSize);
            mDownloadTask.update();
        }
        Logger.getLogger().debug(TAG, "end  publicTotalSize");
    }

    protected void processResource() throws InterruptTaskException {
        checkInterrupt();

        onDownloading();
        //将该任务下所有还没完成的资源状态改成等待中
        new Update<>(DownloadResource.class)
                .set(DownloadResource_Table.status.eq(DownloadStatus.STATUS_WAITING))
                .where(DownloadResource_Table.status.notEq(DownloadStatus.STATUS_COMPLETED),
                        DownloadResource_Table.task.eq(mDownloadTask.getTaskId()))
                .query();
        List<DownloadResource> resources = mDownloadTask.getResources();
        // A task without resources completes at once, without opening a stream.
        if (resources.isEmpty()) {
            onComplete();
            return;
        }

        // concatMap downloads the resources one at a time in list order. Because the filter runs
        // again on each retry subscription, resources marked completed by then are skipped.
        Observable.from(resources)
                .filter(resource -> !resource.getStatus().isCompleted())
                .concatMap(resource -> getResEmitter(resource))
                .compose(bindLifeCycle())
                .retryWhen(errObs -> errObs
                        .zipWith(Observable.range(1, RETRY_TIMES), (Throwable err, Integer time) -> {
                            Logger.getLogger().info(TAG,
                                    "Task#" + getTaskId() + " ready to retry time " + time);
                            return new Pair<>(err, time);
                        })
                        .flatMap(new Func1<Pair<Throwable, Integer>, Observable<?>>() {
                            @Override
                            public Observable<?> call(Pair<Throwable, Integer> pair) {
                                if (pair.second >= RETRY_TIMES) {
                                    return Observable.error(pair.first);
                                }
                                return Observable.timer(pair.second * RETRY_BACKOFF_MULTIPLIER, TimeUnit.SECONDS);
                            }
                        }))
                .doOnUnsubscribe(() -> {
                    // When the stream ends early, every resource that is not completed, failed or
                    // paused is set to paused and stored, so no resource stays in a running state.
                    if (mDownloadTask.isCompleted()) {
                        return;
                    }
                    Logger.getLogger().debug(TAG, "reset resource status to STATUS_PAUSE");
                    Observable.from(mDownloadTask.getResources())
                            .filter(res -> !res.getStatus().isCompleted()
                                    && !res.getStatus().isError()
                                    && !res.getStatus().isPause())
                            .subscribe(res -> {
                                res.setStatus(DownloadStatus.STATUS_PAUSE);
                                res.update();
                            });
                })
                .subscribe((AbsResEmitter.ResourceStatus status) -> {
                    // Progress is reported only once the total size is known. The task progress is
                    // a size-weighted sum of resource progress divided by the total. For example,
                    // resources of 100 and 300 bytes at progress 50 and 100 give (5000 + 30000) /
                    // 400 = 87.
                    if (mDownloadTask.getFileSize() > 0) {
                        long tempSize = 0;
                        for (DownloadResource tempRes : mDownloadTask.getResources()) {
                            tempSize += tempRes.getProgress() * tempRes.getFileSize();
                        }
                        int progress = (int) (tempSize / mDownloadTask.getFileSize());
                        mDownloadTask.setStatus(DownloadStatus.STATUS_DOWNLOADING);
                        mDownloadTask.setProgress(progress);
                        mDownloadTask.update();
                        TaskStatus taskStatus = new TaskStatus(mDownloadTask);
                        taskStatus.setSpeed(status.getSpeed());
                        Logger.getLogger().debug(TAG, mDownloadTask.getTaskId() + " onProgress : " + progress + ", speed : " + status.getSpeed());
                        getAsyncEmitter().onNext(taskStatus);
                    }
                }, throwable -> {
                    onError(throwable);
                }, () -> {
                    // onComplete fires only when every resource in the list is completed.
                    // Otherwise the stream ends without a completion signal.
                    Observable.from(mDownloadTask.getResources())
                            .filter(res -> res.getStatus().isCompleted())
                            .count()
                            .filter(sum -> sum == mDownloadTask.getResources().size())
                            .subscribe(sum -> onComplete());
                });
    }

    private Observable<AbsResEmitter.ResourceStatus> getResEmitter(DownloadResource resource) {
        // The resource emitter is the source, with status events buffered under backpressure.
        // Sampling and throttling then limit progress updates to about one per second.
        return Observable.create(
                DownloadThreadConfig.createResourceThread(mContext, resource),
                Emitter.BackpressureMode.BUFFER)
                .sample(1, TimeUnit.SECONDS)
                .throttleLast(1, TimeUnit.SECONDS)
                .doOnCompleted(() -> {
                    // Called each time a resource finishes, so a task of unknown size can still
                    // move its progress.
                    checkTaskProgress();
                });
    }

    private void checkTaskProgress() {
        // Only tasks whose size is still -2 are handled here. Tasks with a known size get their
        // progress from the status subscriber instead.
        if (mDownloadTask.getFileSize() != -2) {
            return;
        }

        List<DownloadResource> resources = mDownloadTask.getResources();
        // The result is true only when no resource still has size -2, meaning that every size is
        // now known.
        boolean fileSizeMode = Observable.from(resources)
                .takeFirst(res -> res.getFileSize() == -2)
                .map(res -> false)
                .toBlocking()
                .firstOrDefault(true);
        if (fileSizeMode) {
            Observable.from(resources)
                    .scan(new Long[]{0L, 0L}, (Long[] result, DownloadResource resource) -> {
                        if (resource.getStatus().isCompleted()) {
                            result[0] += resource.getFileSize();
                        }
                        result[1] += resource.getFileSize();
                        return result;
                    })
                    .last()
                    .subscribe(result -> {
                        // The task size becomes the total bytes of all resources, now that each
                        // resource's size is known.
                        mDownloadTask.setFileSize(result[1]);
                        mDownloadTask.update();
                        // For example, 200 completed bytes out of 800 gives a progress of 25.
                        onProgress((int) (result[0] * 100 / result[1]));
                    });
        } else {
            // While any size stays unknown, progress is the share of completed resources, so 1 of
            // 4 gives 25.
            Observable.from(resources)
                    .filter(res -> res.getStatus().isCompleted())
                    .count()
                    .subscribe(progress -> onProgress(progress * 100 / resources.size()));
        }
    }
}
