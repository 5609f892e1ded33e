/*
 * Handles download commands sent to an Android service as intents. Static helpers put a url, a
 * DownloadAction under "oper" and other extras into an intent and dispatch it through
 * ServiceCompat; onStartCommand reads them back and routes each action to the shared
 * DownloadTaskManager. Cancel, pause, pause-all and the open lookup run on the IO scheduler
 * through runInBackground. Start subscribes to the task manager's Observable on IO and handles its
 * result on the main thread, where it may post an ongoing notification with cancel and pause
 * actions. Notification builders and open actions are kept in task manager maps keyed by url, and
 * onTaskRemoved pauses every url found in the notification map.
 */
package com.nd.android.sdp.dm.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.log.DmLogger;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.OpenAction;
import com.nd.android.sdp.dm.provider.downloads.DownloadCursor;
import com.nd.android.sdp.dm.service.task.DownloadTaskManager;
import com.nd.android.sdp.dm.service.task.DownloadTaskManager.DownloadAction;
import com.nd.android.sdp.dm.utils.NotificationHelper;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.im_adapter.service.ServiceCompat;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.ImAppFix;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.Serializable;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 用于处理下载请求。
 */
public class DownloadService extends Service {

    /**
     * Singleton obtained and initialised in onCreate; every command path uses it, so onCreate must
     * run before any command is handled.
     */
    private DownloadTaskManager taskManager;

    public DownloadService() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @DebugLog
    @Override
    public void onCreate() {
        super.onCreate();
        // DownloadManager, the task manager and the observer are all initialised here, before the
        // first onStartCommand call.
        DownloadManager.INSTANCE.init(this);
        taskManager = DownloadTaskManager.getInstance();
        taskManager.init(getApplicationContext());
        DownloadObserver.INSTANCE.init(getContentResolver());
        DmLogger.info(DownloadService.class, "onCreate");
    }


    /**
     * The options object travels as a Serializable extra and is read back with
     * getSerializableExtra in onStartCommand; md5 may be null.
     */
    public static void start(@NonNull Context context, @NonNull String url, @Nullable String md5, @NonNull DownloadOptions options) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("options", options);
        intent.putExtra("oper", DownloadAction.START);
        intent.putExtra("md5", md5);
        dispatchIntent(context, intent);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; commands arrive only as start intents.
        return null;
    }

    @DebugLog
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing "oper" action is ignored and the service simply returns.
        if (intent != null) {
            final String url = intent.getStringExtra("url");
            DownloadAction action = (DownloadAction) intent.getSerializableExtra("oper");
            if (action != null) {
                switch (action) {
                    case START:
                        // START needs a non-empty url; md5 is read later in startDownload from the
                        // same intent.
                        if (!TextUtils.isEmpty(url)) {
                            DownloadOptions options = (DownloadOptions) intent.getSerializableExtra("options");
                            startDownload(intent, url, options);
                        }
                        break;
                    case CANCEL:
                        if (!TextUtils.isEmpty(url)) {
                            // Cancel runs off the main thread; an empty url skips it entirely.
                            runInBackground(new Runnable() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(ImAppFix.class);
                                    }
                                }

                                @Override
                                public void run() {
                                    taskManager.cancel(getApplicationContext(), url);
                                }
                            });
                        }
                        break;
                    case PAUSE:
                        if (!TextUtils.isEmpty(url)) {
                            runInBackground(new Runnable() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(ImAppFix.class);
                                    }
                                }

                                @Override
                                public void run() {
                                    taskManager.pause(getApplicationContext(), url);
                                }
                            });
                        }
                        break;
                    case PAUSE_ALL:
                        runInBackground(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(ImAppFix.class);
                                }
                            }

                            @Override
                            public void run() {
                                taskManager.pauseAll(getApplicationContext());
                            }
                        });
                        break;
                    case OPEN:
                        if (!TextUtils.isEmpty(url)) {
                            // OPEN first pauses the url's task synchronously on the current
                            // thread. It then looks up the file in the background only if the
                            // "open_action" extra, expected to be an OpenAction class object, is
                            // present.
                            pauseTask(url);
                            final Serializable serializableExtra = intent.getSerializableExtra("open_action");
                            if (serializableExtra != null) {
                                runInBackground(new Runnable() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(ImAppFix.class);
                                        }
                                    }

                                    @Override
                                    public void run() {
                                        DownloadCursor cursor = null;
                                        try {
                                            // The class is instantiated through its no-argument
                                            // constructor; a wrong type or an inaccessible
                                            // constructor throws, and the catch below prints the
                                            // error.
                                            OpenAction openAction = (OpenAction) ((Class) serializableExtra).newInstance();
                                            cursor = taskManager.queryTask(getApplicationContext(), url);
                                            if (cursor != null) {
                                                // Only the first matching row is used, and the file
                                                // is opened only if its path is non-empty and exists
                                                // on disk.
                                                if (cursor.getCount() > 0) {
                                                    cursor.moveToFirst();
                                                    String filePath = cursor.getFilePath();
                                                    if (!TextUtils.isEmpty(filePath) && (new File(filePath)).exists()) {
                                                        openFile(openAction, filePath);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            // The cursor is closed on every path, including when
                                            // instantiation or the query throws.
                                            if (cursor != null) {
                                                cursor.close();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // START_NOT_STICKY tells the system not to recreate the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    /**
     * subscribeOn the main thread makes action.open run on the UI thread, whichever thread called
     * openFile.
     */
    private void openFile(final OpenAction action, final String filePath) {
        Observable
                .create(new Observable.OnSubscribe<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(ImAppFix.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        action.open(DownloadService.this, filePath);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Runs the task on the IO scheduler. Exceptions are printed and passed to onError, whose empty
     * handler then drops them; the subscribe call is what starts the work.
     */
    private void runInBackground(final Runnable task) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    task.run();
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()).subscribe(new Subscriber<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    private void startDownload(Intent intent, final String url, final DownloadOptions options) {
        String md5 = intent.getStringExtra("md5");
        // Subscribing on IO runs the start work off the main thread, while observeOn lets the
        // callback touch notifications on the main thread.
        Observable<Boolean> observable = taskManager.start(getApplicationContext(), url, md5, options);
        observable
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(ImAppFix.class);
                                   }
                               }

                               @Override
                               public void call(Boolean aBoolean) {
                                   // On success, a notification is shown only if the options ask
                                   // for one, and the open action is registered by url only in
                                   // that case.
                                   if (aBoolean) {
                                       if (options.isNeedNotificationBar()) {
                                           showNotification(options.getFileName(), url);
                                           if (options.getOpenAction() != null) {
                                               taskManager.openActions().put(url, options.getOpenAction());
                                           }
                                       }
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(ImAppFix.class);
                                   }
                               }

                               @Override
                               public void call(Throwable throwable) {
                                   // A failed start is only printed; no notification is posted.
                                   throwable.printStackTrace();
                               }
                           }
                );
    }

    private void showNotification(String fileName, String url) {
        try {
            // The url hash is the notification id and the cancel request code, while pause uses id
            // + 1, so one url's two PendingIntents stay distinct; a hash of 1000 gives codes 1000
            // and 1001. FLAG_CANCEL_CURRENT replaces any existing PendingIntent with the same
            // code, so the extras stay current.
            int id = Math.abs(url.hashCode());
            Intent cancelIntent = new Intent(this, DownloadService.class);
            cancelIntent.putExtra("url", url);
            cancelIntent.putExtra("oper", DownloadAction.CANCEL);
            PendingIntent cancel = PendingIntent.getService(this,
                    id,
                    cancelIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            Intent pauseIntent = new Intent(this, DownloadService.class);
            pauseIntent.putExtra("url", url);
            pauseIntent.putExtra("oper", DownloadAction.PAUSE);
            PendingIntent pause = PendingIntent.getService(this,
                    id + 1,
                    pauseIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            int smallIcon = android.R.drawable.stat_sys_download;
            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "downloader")
                    .setSmallIcon(smallIcon)
                    .setContentTitle(getString(R.string.downloadmanager_downloading, fileName))
                    .setProgress(100, 0, true)
                    .setWhen(0)
                    .addAction(R.drawable.downloadmanager_ic_block, getString(R.string.downloadmanager_cancel), cancel)
                    .setOngoing(true)
                    .addAction(R.drawable.downloadmanager_ic_pause, getString(R.string.downloadmanager_pause), pause);
            // Priority is set only on API 16 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }
            // On API 26 and above the "downloader" channel is created before posting, because
            // notifications there need an existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationHelper.createChannel(this, "downloader", R.string.downloadmanager_channel_name);
            }
            Notification notification = notificationBuilder.build();
            NotificationHelper.notify(this, id, notification, "downloader", R.string.downloadmanager_channel_name);
            // The builder is kept by url so the notification can be rebuilt later, and
            // onTaskRemoved uses these keys to decide which downloads to pause.
            taskManager.notifications().put(url, notificationBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            DmLogger.warn(DownloadService.class, "Notify Error msg=" + e.getMessage());
        }
    }

    public static void cancel(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("oper", DownloadAction.CANCEL);
        dispatchIntent(context, intent);
    }

    public static void pause(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("oper", DownloadAction.PAUSE);
        dispatchIntent(context, intent);
    }

    /**
     * Every static helper sends its intent through ServiceCompat.startService.
     */
    private static void dispatchIntent(@NonNull Context context, Intent intent) {
        ServiceCompat.startService(context, intent);
    }

    @DebugLog
    @Override
    public void onDestroy() {
        super.onDestroy();
        DmLogger.info(DownloadService.class, "onDestroy()");
    }

    /**
     * When the app's task is removed, only urls that have a stored notification builder are
     * paused. Downloads started without a notification bar are not in that map and keep running.
     */
    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        DmLogger.warn(DownloadService.class, "onTaskRemoved()");
        // 暂停所有下载
        Set<String> strings = taskManager.notifications().keySet();
        for (String id : strings) {
            pauseTask(id);
        }
    }

    private void pauseTask(String id) {
        // Runs synchronously on the calling thread, unlike the PAUSE command, which calls
        // taskManager.pause on the IO scheduler.
        taskManager.pauseTask(id);
    }

    public static void pauseAll(@NonNull Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        // No url is needed; the PAUSE_ALL branch does not check for one.
        intent.putExtra("oper", DownloadAction.PAUSE_ALL);
        dispatchIntent(context, intent);
    }
}
