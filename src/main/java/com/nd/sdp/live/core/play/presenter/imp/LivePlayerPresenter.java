/*
 * Drives a live-broadcast player screen. It loads the broadcast record through a DAO observable,
 * hands the record's play path to the shared play kit to preview and play into the view's
 * container, and turns player, network and status-monitor callbacks into remind-layout styles
 * shown on the view. Every style sent through tellLiveState also goes to doPollingCheck, which
 * starts or stops the monitor's status polling and charge timer. Load-fail, play-fail and closed
 * states fetch the server time and then the broadcast again, so the shown state is judged against
 * the server clock. start, reload and the re-request share mStartBroadcastSubscription, and reload
 * runs only while that field is null.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp;
import com.nd.sdp.live.R;
import com.nd.sdp.live.SmartLiveComponent;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_GoLivePage;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.play.dao.IVideoLiveBroadcastDao;
import com.nd.sdp.live.core.play.dao.LiveChargingStartDao;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.monitor.ILiveStatusMonitor;
import com.nd.sdp.live.core.play.monitor.LiveStatusMonitor;
import com.nd.sdp.live.core.play.monitor.callback.ILiveStateChangeCallback;
import com.nd.sdp.live.core.play.presenter.LivePlayerContract;
import com.nd.sdp.live.impl.play.widget.UserRemindLayout;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveNetworkListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;
import com.nd.sdp.liveplay.common.network.event.ConnectivityChanged;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter for the view and also as the error, state and network listener registered
 * on the named player, and as the state-change callback handed to the status monitor.
 */
public class LivePlayerPresenter implements LivePlayerContract.Presenter, VideoLiveErrorListener
        , VideoLiveStateListener, VideoLiveNetworkListener, ILiveStateChangeCallback {
    /**
     * View side of the contract. Most UI calls are made only when it is non-null and
     * canOperateView() returns true.
     */
    private LivePlayerContract.View callback;
    private IVideoLiveBroadcastDao videoLiveBroadcastDao;
    private NetworkChecker networkChecker;
    private Context context;
    /**
     * Broadcast currently shown. It is null until the first successful load, and pause, resume,
     * the polling updates and sharing do nothing or only log while it is null.
     */
    private VideoLiveBroadcast mVideoLiveBroadcast;
    /**
     * Pending broadcast load. Each subscriber sets it back to null when it finishes or fails, and
     * reload uses that null as its "no load running" test.
     */
    private Subscription mStartBroadcastSubscription;
    /**
     * Key used for every play-kit call (preview, play, stop, reset, destory) and for looking up
     * the media player, so all of them act on the same player instance.
     */
    private String playName;
    private VideoLivePlayKit videoLivePlayKitImp;
    private ILiveStatusMonitor liveStatusMonitor;
    /**
     * Passed unchanged to the DAO factory and to every startLiveCheck call.
     */
    private int startStyle;//直播开始类型
    /**
     * Filled by reRequestBroadcast from the server-time response before the broadcast is fetched,
     * then used by isFinish.
     */
    private long serverTime;//服务器时间

    /**
     * The bid is passed to the DAO factory as a string. The kit is initialised with the
     * application context rather than the screen context, and the monitor gets this presenter as
     * its callback so that onLiveStateChange and onExit are called back here.
     */
    public LivePlayerPresenter(Context context, String playName, LivePlayerContract.View callback, int style, int bid) {
        this.context = context;
        this.callback = callback;
        this.playName = playName;
        this.startStyle = style;
        videoLiveBroadcastDao = IVideoLiveBroadcastDao.newInstance(style, String.valueOf(bid));
        networkChecker = new NetworkChecker(context);
        videoLivePlayKitImp = SmartLiveComponent.getVideoLivePlayKit();
        videoLivePlayKitImp.initKit(context.getApplicationContext());
        liveStatusMonitor = new LiveStatusMonitor(this);
    }

    /**
     * Builds a new configuration object on each call and touches no field. Only the result
     * returned to preview is given to the kit.
     */
    private VideoLivePlayConfiguration constructPlayConfiguration(String playPath) {
        VideoLivePlayConfiguration playConfigurationImp = new VideoLivePlayConfigurationImp();
        playConfigurationImp.setPlayPath(playPath);
        playConfigurationImp.put("KEY_MEDIA_TPYE", 0);
        playConfigurationImp.put("KEY_ALLOW_MOBILE_NET", 1);
        return playConfigurationImp;
    }

    @Override
    public void start() {
        // Loads the broadcast and delivers the result on the main thread, because the callbacks
        // touch views.
        mStartBroadcastSubscription = videoLiveBroadcastDao.getObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<VideoLiveBroadcast>() {
                @Override
                public void onCompleted() {
                    // Clearing the field lets a later reload start a new load.
                    mStartBroadcastSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    // On failure, the chat fragment gets a null name, gid 0 and the error. The
                    // user sees LOAD_FAIL and a toast, and the screen is force-exited.
                    if (null != callback && callback.canOperateView()) {
                        callback.callMainChatFragment(null, 0, new BaseException(e.getMessage()));
                        //获取广播失败
                        callback.remindUser(UserRemindLayout.Style.LOAD_FAIL, null);
                        callback.toast(R.string.live_remind_load_fail_load_fail);
                        callback.callMainForceExit();
                    }
                    // RxJava never calls onCompleted after onError, so it is called by hand here
                    // to clear the pending-load field.
                    onCompleted();
                }

                @Override
                public void onNext(VideoLiveBroadcast broadcast) {
                    // Must be stored before preview(), which reads the play path from this field.
                    LivePlayerPresenter.this.mVideoLiveBroadcast = broadcast;
                    if (null != callback && callback.canOperateView()) {
                        callback.callMainChatFragment(broadcast.getName()
                                , broadcast.getGid(), null);
                        callback.callMainChatRoomAccount(broadcast.getBid(), null);
                        callback.initWatchType(broadcast);
                        // LIVE_LOADING only updates the remind layout. doPollingCheck leaves the
                        // monitor alone for this style.
                        tellLiveState(callback, UserRemindLayout.Style.LIVE_LOADING);
                    }
                    constructPlayConfiguration(broadcast.getPlayPath());
                    preview();
                    // Called directly so the field is cleared right after the first broadcast
                    // arrives.
                    onCompleted();
                }
            });
    }

    /**
     * Precondition: mVideoLiveBroadcast is set, because its play path is read without a null
     * check. The whole method is skipped if the kit or the view is missing.
     */
    private void preview() {
        if (null != videoLivePlayKitImp && null != callback) {
            tellLiveState(callback, UserRemindLayout.Style.LIVE_LOADING);
            VideoLivePlayConfiguration config = constructPlayConfiguration(mVideoLiveBroadcast.getPlayPath());
            videoLivePlayKitImp.preview(context, playName, config, callback.getPlayerContainerViewGroup());
            // The player is looked up by playName after preview. The three listeners added here
            // are the ones destroy removes.
            VideoLiveMediaPlayer player = videoLivePlayKitImp.getVideoLiveMediaPlayer(playName);
            if (null != player) {
                player.addVideoLiveErrorListener(this);
                player.addVideoLiveNetworkListener(this);
                player.addVideoLiveStateListener(this);
            } else {
                AppDebugUtils.loges(getClass().getSimpleName(), "when preview , player==null");
            }
        }
    }

    /**
     * Maps each remind style to monitor actions. PLAY keeps the charge timer running and stops
     * polling. LIVE_PRE, LOAD_FAIL and PLAY_FAIL start polling. LIVE_CLOSED and LIVE_PAUSE stop
     * the timer and then poll. SWITCH_LINE only stops the timer. NONE only stops polling. Any
     * other style, such as LIVE_LOADING, leaves the monitor as it is.
     */
    private void doPollingCheck(UserRemindLayout.Style style) {
        switch (style) {
            case NONE:
                liveStatusMonitor.stopLiveCheck();
                break;
            case PLAY:
                if (null != mVideoLiveBroadcast) {
                    // The charge timer is keyed by bid, hid and the current watch type.
                    // stopChargeTimer below uses the same three values, so changing the watch type
                    // between the two calls changes the key.
                    liveStatusMonitor.maintainChargeTimer(mVideoLiveBroadcast.getBid(), mVideoLiveBroadcast.getHid()
                            , mVideoLiveBroadcast.getCurrentWatchType());
                } else {
                    AppDebugUtils.loges(getClass().getSimpleName(), "mVideoLiveBroadcast is null");
                }
                // Once playback is confirmed, polling for a status change is no longer needed.
                liveStatusMonitor.stopLiveCheck();
                break;
            case LIVE_PRE:
                //开播之前轮询
                if (null != mVideoLiveBroadcast) {
                    liveStatusMonitor.startLiveCheck(startStyle, mVideoLiveBroadcast.getBid());
                } else {
                    AppDebugUtils.loges(getClass().getSimpleName(), "mVideoLiveBroadcast is null");
                }
                break;
            case LOAD_FAIL:
                if (null != mVideoLiveBroadcast) {
                    liveStatusMonitor.startLiveCheck(startStyle, mVideoLiveBroadcast.getBid());
                } else {
                    AppDebugUtils.loges(getClass().getSimpleName(), "mVideoLiveBroadcast is null");
                }
                break;
            case PLAY_FAIL:
                if (null != mVideoLiveBroadcast) {
                    liveStatusMonitor.startLiveCheck(startStyle, mVideoLiveBroadcast.getBid());
                } else {
                    AppDebugUtils.loges(getClass().getSimpleName(), "mVideoLiveBroadcast is null");
                }
                break;
            case LIVE_CLOSED:
                if (null != mVideoLiveBroadcast) {
                    liveStatusMonitor.stopChargeTimer(mVideoLiveBroadcast.getBid(), mVideoLiveBroadcast.getHid()
                            , mVideoLiveBroadcast.getCurrentWatchType());

                    liveStatusMonitor.startLiveCheck(startStyle, mVideoLiveBroadcast.getBid());
                } else {
                    AppDebugUtils.loges(getClass().getSimpleName(), "mVideoLiveBroadcast is null");
                }
                break;
            case LIVE_PAUSE:
                if (null != mVideoLiveBroadcast) {
                    liveStatusMonitor.stopChargeTimer(mVideoLiveBroadcast.getBid(), mVideoLiveBroadcast.getHid()
                            , mVideoLiveBroadcast.getCurrentWatchType());
                    liveStatusMonitor.startLiveCheck(startStyle, mVideoLiveBroadcast.getBid());
                } else {
                    AppDebugUtils.loges(getClass().getSimpleName(), "mVideoLiveBroadcast is null");
                }
                break;
            // Used while switchVideoRate asks for new play params. Charging stops and no polling
            // starts, and the later onLiveStartPlay's PLAY restarts the timer.
            case SWITCH_LINE:
                if (null != mVideoLiveBroadcast) {
                    liveStatusMonitor.stopChargeTimer(mVideoLiveBroadcast.getBid(), mVideoLiveBroadcast.getHid()
                            , mVideoLiveBroadcast.getCurrentWatchType());
                } else {
                    AppDebugUtils.loges(getClass().getSimpleName(), "mVideoLiveBroadcast is null");
                }
                break;
            default:
                break;
        }
    }

    private void send2UI(@NonNull LivePlayerContract.View cb, UserRemindLayout.Style style, String msg) {
        AppDebugUtils.loges(getClass().getSimpleName(), "send2UI style:" + style);
        if (null != cb && cb.canOperateView()) {
            cb.remindUser(style, msg);
        }
    }

    /**
     * flatMap chains the two requests, so serverTime is always written before the broadcast
     * request starts and is fresh when isFinish is checked.
     */
    private void reRequestBroadcast(@NonNull final LivePlayerContract.View cb, final UserRemindLayout.Style style) {
        //服务器时间和广播对象顺序执行,注意如果需要并行执行，这种方式不适用
        new GetServerTimeDao()
                .getObservable(null)
                .flatMap(new Func1<GetServerTimeResp, Observable<VideoLiveBroadcast>>() {
                    @Override
                    public Observable<VideoLiveBroadcast> call(GetServerTimeResp getServerTimeResp) {
                        serverTime = getServerTimeResp.getServer_time();
                        return videoLiveBroadcastDao.getObservable();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<VideoLiveBroadcast>() {
                    @Override
                    public void onCompleted() {
                        // Clears the shared pending-load field even though this subscription is
                        // not stored in it.
                        mStartBroadcastSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed re-request shows LOAD_FAIL only on the UI. It does not call
                        // tellLiveState, so no further re-request is triggered from here.
                        if (null != callback && callback.canOperateView()) {
                            //加载失败
                            send2UI(callback, UserRemindLayout.Style.LOAD_FAIL, null);
                            callback.toast(R.string.live_remind_load_fail_load_fail);
                        }
                        onCompleted();
                    }

                    @Override
                    public void onNext(VideoLiveBroadcast broadcast) {
                        mVideoLiveBroadcast = broadcast;
                        callback.initWatchType(broadcast);
                        constructPlayConfiguration(broadcast.getPlayPath());
                        // The state is chosen in this order: finished by server time, not yet
                        // shown, paused, and otherwise the style the caller asked for. For
                        // example, onLiveCompleted passes LIVE_CLOSED; if the fresh broadcast is
                        // neither finished, unshown nor paused, LIVE_CLOSED is still what gets
                        // shown.
                        if (mVideoLiveBroadcast.isFinish(serverTime)) {
                            //直播结束
                            send2UI(cb, UserRemindLayout.Style.LIVE_CLOSED, null);
                        } else if (mVideoLiveBroadcast.isUnShow()) {
                            //未开始播放
                            try {
                                // Shows the schedule as "begin ~ finish". If either getter throws
                                // ParseException, the trace is printed and no state is shown.
                                String extraMsg = mVideoLiveBroadcast.getBeginTime() + " ~ " + mVideoLiveBroadcast.getFinishTime();
                                send2UI(cb, UserRemindLayout.Style.LIVE_PRE, extraMsg);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else if (mVideoLiveBroadcast.isPause()) {
                            //直播暂停
                            send2UI(cb, UserRemindLayout.Style.LIVE_PAUSE, null);
                        } else {
                            send2UI(callback, style, null);
                        }

                        onCompleted();
                    }
                });
    }

    /**
     * Shows the live state on the UI and updates the status polling
     *
     * @param style live state to show
     */
    private void tellLiveState(@NonNull final LivePlayerContract.View cb, UserRemindLayout.Style style) {
        // LIVE_CLOSED, PLAY_FAIL and LOAD_FAIL are confirmed through reRequestBroadcast and every
        // other style is shown at once. doPollingCheck runs straight away with the requested
        // style, before the asynchronous re-request returns.
        AppDebugUtils.logd(getClass().getSimpleName(), "style =" + style);
        if (style == UserRemindLayout.Style.LIVE_CLOSED) {
            reRequestBroadcast(cb, style);
        } else if (style == UserRemindLayout.Style.PLAY_FAIL) {//播放失败重新获取时候，用服务器时间判断播放
            reRequestBroadcast(cb, style);
        } else if (style == UserRemindLayout.Style.LOAD_FAIL) {
            reRequestBroadcast(cb, style);
        } else {
            send2UI(cb, style, null);
        }
        doPollingCheck(style);
    }

    @Override
    public void play() {
        // Does nothing unless the view can be operated. Kit errors are only printed, so the remind
        // layout can stay at LIVE_LOADING.
        if (null != callback && callback.canOperateView()) {
            AppDebugUtils.logd(getClass().getSimpleName(), "LivePlayerPresenter play");
            tellLiveState(callback, UserRemindLayout.Style.LIVE_LOADING);
            if (null != videoLivePlayKitImp) {
                try {
                    videoLivePlayKitImp.play(playName);
                } catch (BaseVideoLiveError error) {
                    error.printStackTrace();
                }
            }
        }
    }

    /**
     * Kit errors are printed and swallowed. switchLine, reload and onLiveStateChange call this
     * before play().
     */
    private void reset() {
        AppDebugUtils.logd(getClass().getSimpleName(), "LivePlayerPresenter reset  ");
        if (null != videoLivePlayKitImp) {
            try {
                videoLivePlayKitImp.reset(playName);
            } catch (BaseVideoLiveError error) {
                error.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {
        AppDebugUtils.logd(getClass().getSimpleName(), "LivePlayerPresenter pause  ");
        // Uses the kit's stop and does nothing before a broadcast has loaded. onError calls this
        // to halt playback.
        if (null != mVideoLiveBroadcast && null != videoLivePlayKitImp) {
            try {
                videoLivePlayKitImp.stop(playName);
            } catch (BaseVideoLiveError error) {
                AppDebugUtils.loges(getClass().getSimpleName(), error);
            }
        }
    }

    @Override
    public void resume() {
        AppDebugUtils.logd(getClass().getSimpleName(), "LivePlayerPresenter resume  ");
        // Unlike play(), this skips the LIVE_LOADING notice and the view check, and requires a
        // loaded broadcast.
        if (null != mVideoLiveBroadcast && null != videoLivePlayKitImp) {
            try {
                videoLivePlayKitImp.play(playName);
            } catch (BaseVideoLiveError error) {
                AppDebugUtils.loges(getClass().getSimpleName(), error);
            }
        }
    }

    @Override
    public void switchLine(VideoLiveBroadcast broadcast) {
        // Precondition: a broadcast is already loaded. A different path is adopted, set on the
        // player, then reset and played. The same path shows NONE, which stops polling.
        if (!broadcast.getPlayPath().equals(mVideoLiveBroadcast.getPlayPath())) {
            mVideoLiveBroadcast = broadcast;
            if (null != videoLivePlayKitImp) {
                videoLivePlayKitImp.getVideoLiveMediaPlayer(playName).changePlayPath(mVideoLiveBroadcast.getPlayPath());
            }
            reset();
            play();
        } else {
            tellLiveState(callback, UserRemindLayout.Style.NONE);
            AppDebugUtils.loges(getClass().getSimpleName(), "播放地址相同");
        }
    }

    @Override
    public void reload() {
        // Ignored while a start or reload load is still pending, so repeated taps do not stack
        // requests.
        if (null == mStartBroadcastSubscription) {
            reset();
            mStartBroadcastSubscription = videoLiveBroadcastDao.getObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<VideoLiveBroadcast>() {
                        @Override
                        public void onCompleted() {
                            mStartBroadcastSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures only clear the pending field. No message is shown to the
                            // user.
                            onCompleted();
                        }

                        @Override
                        public void onNext(VideoLiveBroadcast broadcast) {
                            LivePlayerPresenter.this.mVideoLiveBroadcast = broadcast;
                            constructPlayConfiguration(broadcast.getPlayPath());
                            if (null != videoLivePlayKitImp) {
                                // The player must already exist under playName, which means
                                // preview has run, because the result is not null-checked.
                                videoLivePlayKitImp.getVideoLiveMediaPlayer(playName).changePlayPath(broadcast.getPlayPath());
                            }
                            play();
                            onCompleted();
                        }
                    });
        }
    }

    @Override
    public boolean hasNet() {
        // Reports whether the device is online, as judged by NetworkChecker.
        return networkChecker.isOnline(context);
    }

    @Override
    public void destroy() {
        // Teardown order: stop polling, stop the charge timer, detach listeners before destroying
        // the player so no callback reaches this presenter mid-teardown, then cancel any pending
        // broadcast load.
        AppDebugUtils.logd(getClass().getSimpleName(), "LivePlayerPresenter destroy");
        if (null != liveStatusMonitor) {
            liveStatusMonitor.stopLiveCheck();
        }
        if (null != mVideoLiveBroadcast && null != liveStatusMonitor) {
            liveStatusMonitor.stopChargeTimer(mVideoLiveBroadcast.getBid(), mVideoLiveBroadcast.getHid()
                    , mVideoLiveBroadcast.getCurrentWatchType());
        }
        if (null != videoLivePlayKitImp) {
            try {
                VideoLiveMediaPlayer player = videoLivePlayKitImp.getVideoLiveMediaPlayer(playName);
                if (null != player) {
                    player.removeVideoLiveErrorListener(this);
                    player.removeVideoLiveNetworkListener(this);
                    player.removeVideoLiveStateListener(this);
                } else {
                    AppDebugUtils.loges(getClass().getSimpleName(), "method(destroy),get player==null");
                }
                videoLivePlayKitImp.destory(playName);
            } catch (BaseVideoLiveError error) {
                AppDebugUtils.loges(getClass().getSimpleName(), error);
            }
        }
        if (null != mStartBroadcastSubscription && !mStartBroadcastSubscription.isUnsubscribed()) {
            mStartBroadcastSubscription.unsubscribe();
        }
    }

    @Override
    public void switchVideoRate(int watch_type) {
        // Returns early without a view, without a broadcast, or when the requested watch type is
        // already current. For example, asking for the current type logs and changes nothing.
        if (null == callback) {
            AppDebugUtils.loges(getClass().getSimpleName(), "switchVideoRate callback is null... ");
            return;
        }
        if (null == mVideoLiveBroadcast) {
            AppDebugUtils.loges(getClass().getSimpleName(), "switchVideoRate getBroadcast() is null");
            return;
        }
        if (watch_type == mVideoLiveBroadcast.getCurrentWatchType()) {
            AppDebugUtils.loges(getClass().getSimpleName(), "switchVideoRate 选择相同的码率");
            return;
        }

        // SWITCH_LINE is shown and the charge timer stopped before the params request is sent.
        tellLiveState(callback, UserRemindLayout.Style.SWITCH_LINE);
        final LiveChargingStartDao requestPlayParamsDao = new LiveChargingStartDao();
        requestPlayParamsDao.getObservable(String.valueOf(mVideoLiveBroadcast.getBid()), watch_type).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<PlayParams>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    AppDebugUtils.loges(getClass().getSimpleName(), e.getMessage());
                    if (null != callback && callback.canOperateView()) {
                        // The view receives a null broadcast and the error. The message becomes an
                        // empty string if the throwable is null.
                        callback.notifySwitchVideoRate(null, new BaseException(e != null?e.getMessage():""));
                    }
                }

                @Override
                public void onNext(PlayParams params) {
                    // Missing or invalid params are replaced with an empty PlayParams. Either way
                    // the view is then notified with the updated broadcast.
                    if (null != params && params.isVaild()) {
                        //存在
                        mVideoLiveBroadcast.setPlayParams(params);
                    } else {
                        AppDebugUtils.loges(getClass().getSimpleName(), "switchVideoRate get PlayParams is null");
                        //不存在
                        mVideoLiveBroadcast.setPlayParams(new PlayParams());
                    }
                    if (null != callback && callback.canOperateView()) {
                        callback.notifySwitchVideoRate(mVideoLiveBroadcast, null);
                    }
                }
            });

    }

    @Override
    public VideoLiveBroadcast getBroadcast() {
        // Returns null until the first load succeeds.
        return mVideoLiveBroadcast;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void share2Social() {
        // Does nothing before a broadcast is loaded. The summary is formatted into the
        // share-content string resource.
        if (null != mVideoLiveBroadcast) {
            send2Social(context
                    , mVideoLiveBroadcast.getBid()
                    , mVideoLiveBroadcast.getName()
                    , String.format(context.getResources().getString(R.string.live_share_content), mVideoLiveBroadcast.getSummary())
                    , mVideoLiveBroadcast.getBannerPath())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Pair<String, String>>() {
                        @Override
                        public void call(Pair<String, String> pair) {
                            // On success the URL and component string are only logged.
                            AppDebugUtils.logd(LivePlayerPresenter.this.getClass().getSimpleName(),
                                    "shareUrl = " + pair.first
                                            + " ;shareCmp= " + pair.second);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any error, including a missing user or organisation, ends in a
                            // share-fail toast when a view exists.
                            AppDebugUtils.loges("LivePlayerPresenter", "share2Social", throwable);
                            if (null != callback) {
                                callback.toast(R.string.live_share_fail);
                            }
                        }
                    });
        }
    }


    @Override
    public void onError(BaseVideoLiveError error, Object obj) {
        AppDebugUtils.logd(getClass().getSimpleName(), "onError");
        pause();
        tellLiveState(callback, UserRemindLayout.Style.LOAD_FAIL);
        if (null != callback) {
            callback.setBannerVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLiveStartPlay(Object obj) {
        AppDebugUtils.logd(getClass().getSimpleName(), "-->onLiveStartPlay");
        // PLAY starts or maintains the charge timer and stops polling.
        tellLiveState(callback, UserRemindLayout.Style.PLAY);
        if (null != callback) {
            callback.setBannerVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLiveStopPlay(Object obj) {
        AppDebugUtils.logd(getClass().getSimpleName(), "-->onLiveStopPlay");
    }

    @Override
    public void onLiveCompleted(Object obj) {
        AppDebugUtils.logd(getClass().getSimpleName(), "-->onLiveCompleted");
        // Goes through reRequestBroadcast, so the server decides whether to show closed,
        // not-started or paused, and polling starts.
        tellLiveState(callback, UserRemindLayout.Style.LIVE_CLOSED);
    }

    @Override
    public void onLiveLoading(Object obj) {
        AppDebugUtils.logd(getClass().getSimpleName(), "-->onLiveLoading");
        // LIVE_LOADING updates only the remind layout.
        tellLiveState(callback, UserRemindLayout.Style.LIVE_LOADING);
    }

    @Override
    public void onLiveStateChange(Object obj, int what, String desc) {
        // Only logged.
        AppDebugUtils.logd(getClass().getSimpleName(), "-->onLiveStateChange");
    }

    @Override
    public void onNetworkChange(int state, Object connectivityChanged, String account) {
        // state 1: connectivity changed
        if (state == 1 && connectivityChanged instanceof ConnectivityChanged) {
            ConnectivityStatus status = ((ConnectivityChanged) connectivityChanged).getConnectivityStatus();
            callback.onNetChange(status);
        }
    }

    /**
     * Called by the status monitor. Nothing happens without a view. A broadcast that is now live
     * restarts playback on its path and notifies the view. Otherwise NONE is shown, which stops
     * polling.
     */
    @Override
    public void onLiveStateChange(VideoLiveBroadcast videoLiveBroadcast) {
        if (null != callback) {
            mVideoLiveBroadcast = videoLiveBroadcast;
            if (videoLiveBroadcast.isLiving()) {
                //重置掉之前直播的状态
                reset();
                constructPlayConfiguration(videoLiveBroadcast.getPlayPath());
                if (null != videoLivePlayKitImp) {
                    videoLivePlayKitImp.getVideoLiveMediaPlayer(playName).changePlayPath(videoLiveBroadcast.getPlayPath());
                }
                play();
                if (null != callback && callback.canOperateView()) {
                    // Passes the fresh broadcast to the view with no error.
                    callback.notifySwitchVideoRate(videoLiveBroadcast, null);
                }
            } else {
                tellLiveState(callback, UserRemindLayout.Style.NONE);
            }
        }
    }

    @Override
    public void onExit() {
        // Called by the monitor. It force-exits only when the view can be operated.
        if (null != callback && callback.canOperateView()) {
            callback.callMainForceExit();
        }
    }

    /**
     * Wraps the blocking account and organisation lookups in an Observable. The work runs on the
     * subscriber's thread when subscribed, not when this method is called.
     */
    private Observable<Pair<String, String>> send2Social(final Context context, final int bid
            , final String title, final String content, final String shareImgURL) {
        return Observable.create(new Observable.OnSubscribe<Pair<String, String>>() {
            @Override
            public void call(Subscriber<? super Pair<String, String>> subscriber) {
                VORGManager mVORGManager = VORGManager.getInstance();
                // Stays -1 if the lookup throws DaoException. Only a positive id adds the vorg
                // parameter to the URL.
                long mVOrgID = -1;
                try {
                    mVOrgID = mVORGManager.getVOrganizationId();
                } catch (DaoException ignore) {
                }
                try {
                    User user = UCManager.getInstance().getCurrentUser().getUserInfo();
                    // A missing user or organisation fails the stream with a BaseException and
                    // returns before any URL is built.
                    if (null == user) {
                        subscriber.onError(new BaseException("user == null"));
                        return;
                    }
                    Organization mOrganization = user.getOrganization();
                    if (null == mOrganization) {
                        subscriber.onError(new BaseException("mOrganization == null"));
                        return;
                    }
                    // Only the title is URL-encoded as UTF-8. The organisation name is inserted as
                    // returned.
                    String bname = URLEncoder.encode(title, "UTF-8");
                    String shareURL;
                    // For example, with vOrgId 5 and bid 12 the query reads
                    // "?vorg=5&orgid=…&orgname=…&bid=12&bname=…#/live/12". With vOrgId -1 the vorg
                    // parameter is left out.
                    if (0 < mVOrgID) {
                        shareURL = String.format(SmartLiveEnvironment.getLiveShareHost() + "?vorg=%s&orgid=%s&orgname=%s&bid=%s&bname=%s#/live/%s"
                                , mVOrgID
                                , mOrganization.getOrgId()
                                , mOrganization.getOrgName()
                                , bid, bname, bid);
                    } else {
                        shareURL = String.format(SmartLiveEnvironment.getLiveShareHost() + "?orgid=%s&orgname=%s&bid=%s&bname=%s#/live/%s"
                                , mOrganization.getOrgId()
                                , mOrganization.getOrgName()
                                , bid, bname, bid);
                    }
                    String shareCmp = CompPage_GoLivePage.getFullCmp(String.valueOf(bid));
                    // The social share event is fired before the pair is emitted. The emitted pair
                    // is only used for logging.
                    SmartLiveSDPManager.sendSocialTriggerEvent(context, title
                            , content
                            , shareImgURL
                            , shareURL, shareCmp);
                    subscriber.onNext(new Pair<>(shareURL, shareCmp));

                } catch (DaoException e) {
                    subscriber.onError(e);
                } catch (AccountException e) {
                    subscriber.onError(e);
                } catch (UnsupportedEncodingException e) {
                    subscriber.onError(e);
                }
                // Reached after both success and caught failures.
                subscriber.onCompleted();
            }
        });
    }

}
