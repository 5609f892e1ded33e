/*
 * Wraps a bound DownloadService behind a process-wide singleton that apps set up once with init(),
 * then use to add, start, pause, re-download and delete tasks and to register listeners. init()
 * binds the service asynchronously, creates the root download directory and registers a local
 * broadcast receiver. Until the bind callback arrives, calls go to an InvalidDownloadService,
 * while the repository handlers and thread factory set in the meantime are kept in fields and
 * handed to the real service on connection. Service events come back as local broadcasts, are
 * turned into Messages for a main-looper Handler, and are passed to weakly held listeners under a
 * read lock. finish() pauses everything, records a clean shutdown in ServicePrefCache, unbinds,
 * and drops the singleton.
 */
package com.nd.hy.android.download.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.download.core.base.Config;
import com.nd.hy.android.download.core.base.Constants;
import com.nd.hy.android.download.core.data.loader.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.DownloadService;
import com.nd.hy.android.download.core.service.EventDispatcher;
import com.nd.hy.android.download.core.service.IDownloadService;
import com.nd.hy.android.download.core.service.InvalidDownloadService;
import com.nd.hy.android.download.core.service.cache.ServicePrefCache;
import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * <pre>
 * Description: 该类对下载服务进行封装, 提供了创建下载任务, 添加下载监听器等方法
 * </pre>
 */
public class DownloadManager {

    private static final String TAG = DownloadManager.class.getSimpleName();

    /**
     * Set only by init() and cleared by finish(); getInstance() throws while it is null.
     */
    private static DownloadManager sInstance = null;

    private Context mContext = null;

    private DownloadEventReceiver mDownloadEventReceiver = null;

    /**
     * Listeners are held weakly, so one no longer referenced elsewhere drops out without
     * removeDownloadListener(); cleared entries are skipped on dispatch and pruned on removal.
     * Changes take mListenerWriteLock and dispatch takes the read lock.
     */
    private List<WeakReference<DownloadListener>> mDownloadListeners = new ArrayList<>();

    private DownloadListenerHandler mDownloadListenerHandler = new DownloadListenerHandler();

    /**
     * Holds an InvalidDownloadService from construction until onServiceConnected swaps in the
     * bound service; the setters, reDownload() and delete() test for this type to tell whether
     * binding has finished.
     */
    private IDownloadService mDownloadService = new InvalidDownloadService();

    private AbsRepositoryHandler mRepositoryHandler = null;
    
    /**
     * Per-repository handlers registered before the service was bound, replayed into the service
     * on connection. Once bound, setRepositoryHandler() passes handlers straight through and this
     * map is not updated.
     */
    private Map<String, AbsRepositoryHandler> mHandlerMap = new HashMap<>();

    private DownloadThreadFactory mDownloadThreadFactory = null;

    private ReadWriteLock mListenerLock = new ReentrantReadWriteLock();

    private Lock mListenerReadLock = mListenerLock.readLock();

    private Lock mListenerWriteLock = mListenerLock.writeLock();

    /**
     * True only after a connection that delivered a DownloadServiceBinder, until the next
     * disconnect or finish(); finish() unbinds only when it is set.
     */
    private boolean mBound = false;

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            Log.d(TAG, "onServiceConnected");
            Log.d(TAG, "service: " + iBinder.getClass().toString());

            // Any other binder type leaves mDownloadService and mBound unchanged, so the manager
            // keeps behaving as unbound.
            if (iBinder instanceof DownloadService.DownloadServiceBinder) {

                DownloadService.DownloadServiceBinder binder = (DownloadService.DownloadServiceBinder ) iBinder;
                mDownloadService = binder.getService();
                // Replays what was recorded while unbound: the latest default handler and thread
                // factory from their fields, then every per-repository handler from mHandlerMap.
                if (mRepositoryHandler != null) {
                    mDownloadService.setDefaultRepositoryHandler(mRepositoryHandler);
                }
                if (mDownloadThreadFactory != null) {
                    mDownloadService.setDownloadThreadFactory(mDownloadThreadFactory);
                }
                
                if (!mHandlerMap.isEmpty()) {
                    Set<String> repoNameSet = mHandlerMap.keySet();
                    for (String repoName : repoNameSet) {
                        mDownloadService.setRepositoryHandler(repoName, mHandlerMap.get(repoName));
                    }
                }
                mBound = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

            Log.d(TAG, "onServiceDisconnected");
            // Clears mBound so finish() does not call unbindService for a connection that is
            // already gone.
            mDownloadService = null;
            mBound = false;
        }
    };

    /**
     * 私有构造函数, 构造函数中做一些初始化的工作
     * @param context
     */
    private DownloadManager(Context context) {

        // Binding is asynchronous: the constructor returns before onServiceConnected runs, so
        // early calls still see the initial service object. BIND_AUTO_CREATE creates the service
        // if it is not running. mContext is still null here; init() sets it right after
        // construction.
        Intent intent = new Intent(context, DownloadService.class);
        context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 初始化{@link DownloadManager}, 使用默认的文件存储路径
     * @param context
     */
    public static void init(Context context) {

        init(context, null);
    }

    /**
     * 初始化{@link DownloadManager}
     * @param context
     * @param rootDownloadPath 文件存储的绝对路径, 为null时表示使用默认的文件存储路径
     */
    public static void init(Context context, String rootDownloadPath) {

        // A second init() only logs a warning; its context and rootDownloadPath are ignored until
        // finish() has cleared the singleton.
        if (sInstance == null) {

            // Runs first, before DownloadTaskDao is used further down in this method.
            ActiveAndroid.initialize(context);
            sInstance = new DownloadManager(context);
            // Order matters: mContext must be set before setRootDownloadDirectory(), which needs
            // it for the default directory, and before registerDownloadEventReceiver(), which does
            // nothing while mContext is null.
            sInstance.setContext(context);
            sInstance.initConstants(context);
            sInstance.setRootDownloadDirectory(rootDownloadPath);
            sInstance.registerDownloadEventReceiver();

            ServicePrefCache servicePrefCache = new ServicePrefCache(context);
            // finish() stores finished=true, so a false flag here means the previous session ended
            // without finish(), and tasks still recorded as downloading are paused. The flag is
            // then reset to false to mark this session as open until the next finish().
            if (!servicePrefCache.isFinished()) {
                DownloadTaskDao.pauseAllDownloadingTask();
            }
            servicePrefCache.setFinished(false);
        } else {

            Log.w(TAG, "DownloadManager has already been initialized.");
        }
    }

    /**
     * 获取{@link DownloadManager}的单例实例
     * @return {@link DownloadManager}
     */
    public static DownloadManager getInstance() {

        if (sInstance == null) {

            // Also thrown after finish(), which sets sInstance back to null.
            throw new RuntimeException("DownloadManager hasn't been initialized! Pls call init() method at first.");
        } else {

            return sInstance;
        }
    }

    private void initConstants(Context context) {

        Constants.initConstant(context);
    }

    /**
     * 注册下载事件的广播接收器
     */
    private void registerDownloadEventReceiver() {

        if (mContext != null) {

            if (mDownloadEventReceiver != null) {
                mContext.unregisterReceiver(mDownloadEventReceiver);
            }

            mDownloadEventReceiver = new DownloadEventReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // Only broadcasts with this action reach DownloadEventReceiver, which then also checks
            // EventDispatcher.isDownloadEvent before dispatching.
            intentFilter.addAction("com.nd.hy.android.component.download.DownloadService");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mDownloadEventReceiver, intentFilter);
        }
    }

    /**
     * Resolves the root directory and publishes its absolute path through the static
     * Config.DOWNLOAD_ROOT_DIRECTORY. With a null path the app-private directory named "download"
     * from getDir() is used; otherwise the given path is created with all missing parents when
     * absent. An existing file that is not a directory, or a failed mkdirs(), throws
     * IllegalStateException out of init().
     */
    private void setRootDownloadDirectory(String rootDownloadPath) {

        File downloadDir = null;
        if (rootDownloadPath != null) {
            downloadDir = new File(rootDownloadPath);
        } else {
            downloadDir = mContext.getApplicationContext().getDir("download", Context.MODE_PRIVATE);
        }
        if (downloadDir.exists()) {
            if (!downloadDir.isDirectory()) {
                throw new IllegalStateException(downloadDir.getAbsolutePath()
                        + " already exists and is not a directory");
            }
        } else {
            if (!downloadDir.mkdirs()) {
                throw new IllegalStateException("Unable to create directory: "
                        + downloadDir.getAbsolutePath());
            }
        }
        Config.DOWNLOAD_ROOT_DIRECTORY = downloadDir.getAbsolutePath();
    }

    /**
     * 设置默认的仓库处理器
     * @param repositoryHandler {@link AbsRepositoryHandler}
     */
    public void setDefaultRepositoryHandler(AbsRepositoryHandler repositoryHandler) {

        // Kept even while unbound so onServiceConnected can apply it later; the error log only
        // notes that it is not applied yet.
        mRepositoryHandler = repositoryHandler;
        if (getDownloadService() instanceof InvalidDownloadService) {

            Log.e(TAG, "DownloadService is invalid");
        } else {

            getDownloadService().setDefaultRepositoryHandler(repositoryHandler);
        }
    }

    /**
     * 为指定的仓库名称设置仓库处理器
     * @param repositoryName 仓库名称
     * @param repositoryHandler {@link AbsRepositoryHandler}
     */
    public void setRepositoryHandler(String repositoryName, AbsRepositoryHandler repositoryHandler) {

        if (getDownloadService() instanceof InvalidDownloadService) {

            Log.e(TAG, "DownloadService is invalid");
            // Stored only while unbound; see mHandlerMap for how it reaches the service.
            mHandlerMap.put(repositoryName, repositoryHandler);
        } else {

            getDownloadService().setRepositoryHandler(repositoryName, repositoryHandler);
        }
    }

    /**
     * 指定的仓库名称是否设置了仓库处理器
     * @param repositoryName 仓库名称
     * @return true表示已经设置了, false表示没有设置
     */
    public boolean hasRepositoryHandler(String repositoryName) {

        // Queries the service only, so before binding it does not see handlers waiting in
        // mHandlerMap.
        return getDownloadService().hasRepositoryHandler(repositoryName);
    }

    /**
     * 设置下载线程工厂
     * @param downloadThreadFactory 下载线程工厂
     */
    public void setDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory) {

        mDownloadThreadFactory = downloadThreadFactory;
        if (getDownloadService() instanceof InvalidDownloadService) {

            Log.e(TAG, "DownloadService is invalid");
        } else {

            getDownloadService().setDownloadThreadFactory(downloadThreadFactory);
        }
    }

    /**
     * 获取下载线程工厂, 默认为null
     * @return {@link DownloadThreadFactory}
     */
    public DownloadThreadFactory getDownloadThreadFactory() {

        return mDownloadThreadFactory;
    }

    /**
     * 添加一个下载任务
     * @param taskCreator {@link TaskCreator}
     * @return 下载任务{@link DownloadTask}
     */
    public DownloadTask add(TaskCreator taskCreator) {

        DownloadTask task = taskCreator.create();
        // The add event is sent for every new task before it is either started or stored as
        // paused, so listeners get onAdd on both paths.
        new EventDispatcher().add(task.getTaskId()).send(mContext);

        // A directly started task goes to the service's start() and is not saved as paused here,
        // even while the service is unbound.
        if (taskCreator.isStartDirectly()) {

            getDownloadService().start(task.getTaskId());
        } else {

            task.setStatus(DownloadStatus.STATUS_PAUSE);
            task.save();
        }
        return task;
    }

    /**
     * 启动下载
     * @param taskId 下载任务ID
     */
    public void start(long taskId) {

        getDownloadService().start(taskId);
    }

    /**
     * 启动下载
     * @param taskIds 下载任务ID列表
     */
    public void start(List<Long> taskIds) {

        for (long taskId : taskIds) {

            start(taskId);
        }
    }

    /**
     * 暂停下载
     * @param taskId 下载任务ID
     */
    public void pause(long taskId) {

        getDownloadService().pause(taskId);
    }

    /**
     * 暂停下载
     * @param taskIds 下载任务ID列表
     */
    public void pause(List<Long> taskIds) {

        for (long taskId : taskIds) {

            pause(taskId);
        }
    }

    /**
     * 暂停所有的下载任务
     */
    public void pauseAll() {

        getDownloadService().pauseAll();
    }

    /**
     * 重新下载
     * @param taskId 下载任务ID
     */
    public void reDownload(long taskId) {

        // Returns silently while unbound or when no task has this ID, so no files are removed in
        // those cases.
        boolean isInvalidDownloadService = getDownloadService() instanceof InvalidDownloadService;
        if (isInvalidDownloadService) {

            return;
        }

        DownloadTask task = DownloadTaskDao.getTask(taskId);
        if (task == null) {

            return;
        }

        // The service is told to pause a running task before any delete thread is started for its
        // resources.
        if (task.isRunning()) {

            getDownloadService().pause(taskId);
        }

        // Falls back to a new default DownloadThreadFactory when none was set; that factory is not
        // stored, so each call makes its own.
        DownloadThreadFactory downloadThreadFactory = getDownloadThreadFactory();
        if (downloadThreadFactory == null) {

            downloadThreadFactory = new DownloadThreadFactory();
        }

        List<DownloadResource> resources = task.getResources();
        // One delete thread per resource is started and not joined, so the method returns without
        // waiting for the files to go. The finally block makes sure the service's reDownload() is
        // still called if creating or starting a thread throws.
        try {

            for (DownloadResource resource : resources) {

                downloadThreadFactory.createDeleteResourceThread(resource).start();
            }
        } finally {

            getDownloadService().reDownload(taskId);
        }
    }

    /**
     * 重新下载
     * @param taskIds 下载任务ID列表
     */
    public void reDownload(List<Long> taskIds) {

        for (long taskId : taskIds) {

            reDownload(taskId);
        }
    }

    /**
     * 删除下载任务
     * @param taskId 下载任务ID
     * @param deleteDownloadedFiles true 表示删除已下载好的文件, false表示不删除已下载好的文件
     */
    public void delete(long taskId, boolean deleteDownloadedFiles) {

        boolean isInvalidDownloadService = getDownloadService() instanceof InvalidDownloadService;
        if (isInvalidDownloadService) {

            return;
        }

        DownloadTask task = DownloadTaskDao.getTask(taskId);
        if (task == null) {

            return;
        }

        if (task.isRunning()) {

            getDownloadService().pause(taskId);
        }

        DownloadThreadFactory downloadThreadFactory = getDownloadThreadFactory();
        if (downloadThreadFactory == null) {

            downloadThreadFactory = new DownloadThreadFactory();
        }

        List<DownloadResource> resources = task.getResources();
        try {

            // With deleteDownloadedFiles false no threads start and only the service-side delete
            // runs; otherwise the same unjoined-thread and finally rules as in reDownload() apply.
            if (deleteDownloadedFiles) {

                for (DownloadResource resource : resources) {

                    downloadThreadFactory.createDeleteResourceThread(resource).start();
                }
            }
        } finally {

            getDownloadService().delete(taskId);
        }
    }

    /**
     * 删除下载任务
     * @param taskIds 下载任务ID列表
     * @param deleteDownloadedFiles true 表示删除已下载好的文件, false表示不删除已下载好的文件
     */
    public void delete(List<Long> taskIds, boolean deleteDownloadedFiles) {

        for (long taskId : taskIds) {

            delete(taskId, deleteDownloadedFiles);
        }
    }

    /**
     * 获取下载任务
     * @param taskId 下载任务ID
     * @return {@link DownloadTask}
     */
    public DownloadTask getDownloadTask(long taskId) {

        return DownloadTaskDao.getTask(taskId);
    }

    /**
     * 根据筛选条件获取下载任务列表
     * @param sqlFilter 筛选条件
     * @return {@link DownloadTask}列表
     */
    public List<DownloadTask> getDownloadTasks(String sqlFilter) {

        return DownloadTaskDao.getTasks(sqlFilter);
    }

    /**
     * 添加下载事件的监听器
     * @param downloadListener 下载监听器
     */
    public void addDownloadListener(DownloadListener downloadListener) {

        if (downloadListener == null) {

            return;
        }
        
        //检测listener是否已经添加, 如果已经添加, 那么直接返回
        for (int i = 0; i< mDownloadListeners.size(); ++i) {

            WeakReference<DownloadListener> listenerRef = mDownloadListeners.get(i);
            if (listenerRef == null) {

                continue;
            }

            // Duplicates are matched by identity, not equals(), and null slots are skipped.
            if (listenerRef.get() == downloadListener) {

                Log.d(TAG, "listener has already been added.");
                return;
            }
        }

        // The write lock keeps the add from overlapping a dispatch loop in handleMessage.
        mListenerWriteLock.lock();
        mDownloadListeners.add(new WeakReference<>(downloadListener));
        mListenerWriteLock.unlock();
    }

    /**
     * 删除下载事件的监听器
     * @param downloadListener 下载监听器
     */
    public void removeDownloadListener(DownloadListener downloadListener) {

        if (downloadListener == null) {

            return;
        }

        mListenerWriteLock.lock();
        Iterator<WeakReference<DownloadListener>> it = mDownloadListeners.iterator();
        while(it.hasNext()) {
            WeakReference<DownloadListener> listenerRef = it.next();
            DownloadListener listener = listenerRef.get();
            // Also prunes every reference whose listener has been collected, so the list can
            // shrink even when the given listener was never added.
            if (listener == downloadListener || listener == null) {
                it.remove();
            }
        }
        mListenerWriteLock.unlock();
    }

    /**
     * 获取下载任务的根路径
     * @return 下载任务的根路径
     */
    public String getRootDownloadDirectory() {

        return Config.DOWNLOAD_ROOT_DIRECTORY;
    }

    /**
     * 是否只允许在WIFI环境下下载资源
     * @return
     */
    public boolean isDownloadOnlyWifi() {

        // These preference getters read ServicePrefCache, not the service; the matching setters
        // write the preference first and then pass the value to the service, so the stored value
        // is written whether or not binding has finished.
        return new ServicePrefCache(mContext).isDownloadOnlyWifi();
    }

    /**
     * 设置是否只允许在WIFI环境下下载资源
     * @param downloadOnlyWifi
     */
    public void setDownloadOnlyWifi(boolean downloadOnlyWifi) {

        new ServicePrefCache(mContext).setDownloadOnlyWifi(downloadOnlyWifi);
        getDownloadService().setDownloadOnlyWifi(downloadOnlyWifi);
    }

    /**
     * 当网络从WIFI环境切换到非WIFI环境时, 是否需要暂停下载
     * @return
     */
    public boolean isPauseOnNetworkChange() {

        return new ServicePrefCache(mContext).isPauseOnNetworkChange();
    }

    /**
     * 设置当网络从WIFI环境切换到非WIFI环境时是否需要暂停下载
     * @param pauseOnNetworkChange
     */
    public void setPauseOnNetworkChange(boolean pauseOnNetworkChange) {

        new ServicePrefCache(mContext).setPauseOnNetworkChange(pauseOnNetworkChange);
        getDownloadService().setPauseOnNetworkChange(pauseOnNetworkChange);
    }

    /**
     * 是否需要分析DNS
     * @return
     */
    public boolean isAnalyzeDNS() {

        return new ServicePrefCache(mContext).isAnalyzeDNS();
    }

    /**
     * 设置是否需要分析DNS
     * @param analyzeDNS
     */
    public void setAnalyzeDNS(boolean analyzeDNS) {

        new ServicePrefCache(mContext).setAnalyzeDNS(analyzeDNS);
        getDownloadService().setAnalyzeDNS(analyzeDNS);
    }

    /**
     * 获取当前正在下载的任务数量
     * @return 当前正在下载的任务数量
     */
    public int getDownloadingCount() {

        // Reads the field directly, the same object getDownloadService() returns.
        return mDownloadService.getDownloadingCount();
    }

    /**
     * 获取当前处于等待的任务数量
     * @return
     */
    public int getWaitingCount() {

        return mDownloadService.getWaitingCount();
    }


    /**
     * 销毁下载管理器
     */
    public void finish() {

        // Tasks are paused before the session is marked finished, so the next init() sees
        // finished=true and skips DownloadTaskDao.pauseAllDownloadingTask().
        getDownloadService().pauseAll();
        new ServicePrefCache(mContext).setFinished(true);

        // unbindService throws IllegalArgumentException for a connection that is not bound, so the
        // call is guarded by mBound.
        if (mBound) {

            mContext.unbindService(mServiceConnection);
            mBound = false;
        }

        // Unregisters through LocalBroadcastManager, the same manager
        // registerDownloadEventReceiver() registered with.
        if (mContext != null) {

            if (mDownloadEventReceiver != null) {

                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mDownloadEventReceiver);
                mDownloadEventReceiver = null;
            }
        }
        // A finished manager is let go, so that the next init() makes a working one.
        sInstance = null;
    }

    private void setContext(Context context) {

        mContext = context;
    }

    private IDownloadService getDownloadService() {

        return mDownloadService;
    }

    /**
     * 下载事件的处理器
     */
    private class DownloadListenerHandler extends Handler {

        public DownloadListenerHandler() {

            // Bound to the main looper, so every listener callback runs on the main thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {

            // The event type is tested in a fixed order and only the first match is handled. Each
            // branch holds the read lock for its whole loop, so an add or remove from another
            // thread waits until that dispatch ends.
            Bundle data = msg.getData();
            if (EventDispatcher.isAdd(data)) {

                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : mDownloadListeners) {

                    if (listenerRef.get() != null) {

                        listenerRef.get().onAdd(EventDispatcher.getTaskId(data));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isStart(data)) {

                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : mDownloadListeners) {

                    if (listenerRef.get() != null) {

                        listenerRef.get().onStart(EventDispatcher.getTaskId(data),
                                EventDispatcher.getTaskProgress(data));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isPrepared(data)) {

                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : mDownloadListeners) {

                    if (listenerRef.get() != null) {

                        listenerRef.get().onPrepared(EventDispatcher.getTaskId(data));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isPause(data)) {

                mListenerReadLock.lock();
                // The pause status is read once before the loop and shared by every listener.
                DownloadStatus downloadStatus = EventDispatcher.getPauseStatus(data);
                for (WeakReference<DownloadListener> listenerRef : mDownloadListeners) {

                    if (listenerRef.get() != null) {

                        listenerRef.get().onPause(EventDispatcher.getTaskId(data), downloadStatus);
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isError(data)) {

                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : mDownloadListeners) {

                    if (listenerRef.get() != null) {

                        // A new ErrorType is built for each listener from the same error message.
                        listenerRef.get().onError(EventDispatcher.getTaskId(data),
                                new ErrorType(EventDispatcher.getErrorMessage(data)));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isCompleted(data)) {

                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : mDownloadListeners) {

                    if (listenerRef.get() != null) {

                        listenerRef.get().onComplete(EventDispatcher.getTaskId(data));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isProgress(data)) {

                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : mDownloadListeners) {

                    if (listenerRef.get() != null) {

                        listenerRef.get().onProgress(EventDispatcher.getTaskId(data),
                                EventDispatcher.getTaskProgress(data));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isWait(data)) {

                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : mDownloadListeners) {

                    if (listenerRef.get() != null) {

                        listenerRef.get().onWait(EventDispatcher.getTaskId(data));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isSpeed(data)) {

                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : mDownloadListeners) {

                    if (listenerRef.get() != null) {

                        listenerRef.get().onSpeed(EventDispatcher.getTaskId(data),
                                EventDispatcher.getTaskSpeed(data));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isDeleted(data)) {

                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : mDownloadListeners) {

                    if (listenerRef.get() != null) {

                        listenerRef.get().onDeleted(EventDispatcher.getTaskId(data));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isReDownload(data)) {

                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> listenerRef : mDownloadListeners) {

                    if (listenerRef.get() != null) {

                        listenerRef.get().onReDownload(EventDispatcher.getTaskId(data));
                    }
                }
                mListenerReadLock.unlock();
            } else {

                // Events with no matching type are only logged; no listener is called.
                Log.d(TAG, "unknown event type: " + EventDispatcher.getEventType(data));
            }
        }
    }

    /**
     * 下载事件的广播接收器
     */
    private class DownloadEventReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            if (EventDispatcher.isDownloadEvent(intent)) {

                // The broadcast extras become the Message data, so handleMessage reads the
                // EventDispatcher keys from the same Bundle that was broadcast.
                Message msg = new Message();
                msg.setData(intent.getExtras());
                mDownloadListenerHandler.sendMessage(msg);
            }
        }
    }
}
