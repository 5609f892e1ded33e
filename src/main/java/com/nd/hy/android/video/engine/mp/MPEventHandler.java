/*
 * Turns MediaPlayer callbacks into state changes on the engine, delivered through this Handler.
 * Listener callbacks and a 300 ms polling loop post message codes with sendEvent, and
 * handleMessage maps each code to a VideoState with a sub-state number and passes it to
 * MPEngine.onStateChanged. Buffering updates mark percentages in bufferPercent, and the poller,
 * started on MP_PLAY_START and stopped on finish or error, reads those marks to report playing or
 * loading. After release, stateChanged drops every event, so messages that are already queued
 * reach no one.
 */
package com.nd.hy.android.video.engine.mp;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.common.framework.core.support.log.util.Logger;
import com.nd.hy.android.video.engine.model.VideoState;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class MPEventHandler extends Handler implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Message codes for handleMessage, sent by the listener callbacks, the poller or outside
     * callers through sendEvent.
     */
    public static final int MP_PREPARE = 1;
    public static final int MP_PLAY_START = 2;
    public static final int MP_PAUSE = 4;
    public static final int MP_FINISH = 5;
    public static final int MP_ERROR = 6;
    public static final int MP_BUFFING = 7;
    public static final int MP_PREPARED = 17;
    public static final int MP_PLAYING = 33;
    public static final int MP_LOADING = 34;

    private MPEngine mMPEngine;
    /**
     * Set only by release; stateChanged checks it so that messages queued before release are not
     * forwarded to a null engine.
     */
    private boolean isRelease;
    /**
     * One flag per buffered percent: a buffering update of p percent sets index p-1. Entries are
     * never cleared here.
     */
    @SuppressWarnings("FieldCanBeLocal") private int[] bufferPercent;
    @SuppressWarnings("FieldCanBeLocal") private Subscription mPlayingSubscription;

    public MPEventHandler(MPEngine mpEngine) {
        this.mMPEngine = mpEngine;

        // Registers this object as all six MediaPlayer listeners, so player events come through
        // the callbacks below.
        mMPEngine.getMediaPlayer().setOnBufferingUpdateListener(this);
        mMPEngine.getMediaPlayer().setOnCompletionListener(this);
        mMPEngine.getMediaPlayer().setOnVideoSizeChangedListener(this);
        mMPEngine.getMediaPlayer().setOnSeekCompleteListener(this);
        mMPEngine.getMediaPlayer().setOnErrorListener(this);
        mMPEngine.getMediaPlayer().setOnInfoListener(this);

        bufferPercent = new int[100];
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MP_PREPARE:
                Logger.log(this, "MP_PREPARE");
                // Each case stores the sub-state number on the shared VideoState constant and then
                // passes the same number to the engine.
                VideoState.Preparing.setVideoState(0);
                stateChanged(VideoState.Preparing, 0, null);
                break;
            case MP_PREPARED:
                Logger.log(this, "MP_PREPARED");
                VideoState.Preparing.setVideoState(1);
                stateChanged(VideoState.Preparing, 1, null);
                break;
            case MP_PLAY_START:
                Logger.log(this, "MP_PLAY_START");
                VideoState.Playing.setVideoState(16);
                stateChanged(VideoState.Playing, 16, null);
                // release sets mMPEngine to null, so an MP_PLAY_START still queued after release
                // starts no poller.
                if (mMPEngine != null) {
                    startPlayingListener(mMPEngine.getMediaPlayer(), 0L);
                }
                break;
            case MP_PLAYING:
                Logger.log(this, "MP_PLAYING");
                VideoState.Playing.setVideoState(20);
                stateChanged(VideoState.Playing, 20, null);
                break;
            case MP_PAUSE:
                Logger.log(this, "MP_PAUSE");
                VideoState.Pause.setVideoState(33);
                stateChanged(VideoState.Pause, 33, null);
                break;
            case MP_FINISH:
                Logger.log(this, "MP_FINISH");
                VideoState.Finish.setVideoState(48);
                stateChanged(VideoState.Finish, 48, null);
                // Stopping the poller here ends the playing and loading messages once playback has
                // ended.
                stopPlayingListener();
                break;
            case MP_LOADING:
                Logger.log(this, "MP_LOADING");
                VideoState.Playing.setVideoState(17);
                // Unlike the other cases, loading passes 0f as args instead of null.
                stateChanged(VideoState.Playing, 17, 0f);
                break;
            case MP_ERROR:
                Logger.log(this, "MP_ERROR");
                VideoState.Finish.setVideoState(50);
                // msg.obj is the string built in onError, so what=1 and extra=2 arrive as "1|2".
                stateChanged(VideoState.Finish, 50, msg.obj);
                stopPlayingListener();
                break;
        }
    }

    private void stateChanged(VideoState state, int videoState, Object args) {
        if (!isRelease) {
            mMPEngine.onStateChanged(state, videoState, args);
        }
    }

    public void sendEvent(int what) {
        this.sendEmptyMessage(what);
    }

    public void sendEvent(int what, int arg1) {
        this.sendMessage(this.obtainMessage(what, arg1, 0));
    }

    public void sendEvent(int what, Object object) {
        this.sendMessage(this.obtainMessage(what, object));
    }

    //--- onBufferingUpdate --- 播放中会执行此方法
    //缓冲百分比
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        try {
            // A percent of 0 marks nothing, because its index would be -1. A percent of 100 marks
            // index 99.
            if (percent > 0) {
                bufferPercent[percent - 1] = 1;
            }
            // Every buffering update marks the player's state as having started playing.
            mMPEngine.getMediaPlayer().getMPState().setStartPlayed(true);

            Logger.log(this, "buffer percent --> " + percent);
        } catch (Exception e) {
            Logger.log(e);
        }

    }

    //--- onCompletion --- 播放结束后执行
    //播放结束事件
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Posting MP_FINISH, rather than acting directly, runs the finish handling and the poller
        // stop on the handler's thread.
        sendEvent(MP_FINISH);
        Logger.log(this, "onCompletion = ");
    }

    //播放错误
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            // Errors are not reported while the stop state's current state is MP_NEED_RESET. A null
            // engine or state throws NullPointerException, which is only logged.
            if (mMPEngine.getOnStopMpState().getCurrentState() != MPState.MP_NEED_RESET) {
                sendEvent(MP_ERROR, what + "|" + extra);
                Logger.log(this, " onError = " + what + ", " + extra);
            }
        } catch (NullPointerException e) {
            Logger.log(e);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion and an error is not followed by MP_FINISH.
        return true;
    }

    /**
     * Only logs the info code. Returning false leaves the event unhandled and changes no state.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        Logger.log(this, " onInfo = " + what + ", " + extra);

        switch (what) {
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                Logger.log(this, " onInfo --> MEDIA_INFO_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Logger.log(this, " onInfo --> MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Logger.log(this, " onInfo --> MEDIA_INFO_VIDEO_RENDERING_START");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger.log(this, " onInfo --> MEDIA_INFO_BUFFERING_START");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger.log(this, " onInfo --> MEDIA_INFO_BUFFERING_END");
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Logger.log(this, " onInfo --> MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Logger.log(this, " onInfo --> MEDIA_INFO_NOT_SEEKABLE");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Logger.log(this, " onInfo --> MEDIA_INFO_METADATA_UPDATE");
                break;
            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Logger.log(this, " onInfo --> MEDIA_INFO_UNSUPPORTED_SUBTITLE");
                break;
            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Logger.log(this, " onInfo --> MEDIA_INFO_SUBTITLE_TIMED_OUT");
                break;
            case 860:
                Logger.log(this, " onInfo --> 该视频无法解码");
                break;
            case 703:
                Logger.log(this, " onInfo --> MEDIA_INFO_NETWORK_BANDWIDTH");
                break;
            case 803:
                Logger.log(this, " onInfo --> MEDIA_INFO_EXTERNAL_METADATA_UPDATE");
                break;
            case MediaPlayer.MEDIA_INFO_STARTED_AS_NEXT:
                Logger.log(this, " onInfo --> MEDIA_INFO_STARTED_AS_NEXT");
                break;
            case 900:
                Logger.log(this, " onInfo --> MEDIA_INFO_TIMED_TEXT_ERROR");
                break;
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        try {
            // The reported width and height are passed as both size pairs. A failure, such as a
            // null sizer after release, is only logged.
            mMPEngine.getFitSizer().setSize(width, height, width, height);
            Logger.log(this, " onVideoSizeChanged width = " + width + " height = " + height);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * A finished seek posts no event.
     */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    /**
     * Cancels any running poller first so that only one is active. The position sits in a
     * one-element array so the tick lambda can update it from one tick to the next.
     * Observable.interval emits on RxJava's computation scheduler, so ticks run off the handler
     * thread and report back only by posting messages.
     */
    public void startPlayingListener(final SafeMediaPlayer safeMediaPlayer, long _VideoPosition) {
        stopPlayingListener();
        // --- 1、设置播放状态监听
        final long[] VideoPosition = {_VideoPosition}; // 当前播放位置
        mPlayingSubscription = Observable.interval(300L, TimeUnit.MILLISECONDS)
                .doOnNext(aLong -> onPlayingTick(safeMediaPlayer, VideoPosition, aLong))
                .subscribe(MPEventHandler::ignorePlayingTick, throwable -> { });
    }

    /**
     * Each tick chooses between playing and loading from the current position, the buffer flags
     * and the position seen on the previous tick.
     */
    void onPlayingTick(SafeMediaPlayer safeMediaPlayer, long[] VideoPosition, Long aLong) {
        try {
            if (safeMediaPlayer.isPlaying()) {
                // 获取视频当前播放 实际 时间
                long nowTime = mMPEngine.getVideoController().getTime();
                long lenTime = mMPEngine.getVideoController().getLength();

                // For nowTime 45000 and lenTime 90000 this gives 50, which checks the flag that a
                // 51 percent buffering update sets. A zero length or nowTime equal to lenTime
                // throws, the catch logs it, and that tick sends nothing.
                int percent = (int) (nowTime * 100 / lenTime);

                // A position inside buffered data counts as playing. Otherwise a position
                // unchanged since the last tick, 300 ms earlier, counts as loading, and a moving
                // one counts as playing.
                if (bufferPercent[percent] > 0) {
                    sendEvent(MP_PLAYING);//播放中
                    Logger.log(this, "视频播放状态监听 --> 正在播放...");

                } else if (nowTime == VideoPosition[0]) {
                    sendEvent(MP_LOADING);//缓冲中
                    Logger.log(this, "视频播放状态监听 --> 正在缓冲...");
                } else {
                    sendEvent(MP_PLAYING);//播放中
                    Logger.log(this, "视频播放状态监听 --> 正在播放...");
                }
                // Saves the position for comparison on the next tick. On the first tick the
                // comparison uses the start position, which is 0L from MP_PLAY_START.
                VideoPosition[0] = nowTime;
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * subscribe needs an onNext action, but all the work happens in doOnNext.
     */
    static void ignorePlayingTick(Long aLong) {
        // ignore
    }

    /**
     * The subscription is cleared only while it is still active, so calling this twice does no
     * harm.
     */
    public void stopPlayingListener() {
        if (mPlayingSubscription != null && !mPlayingSubscription.isUnsubscribed()) {
            mPlayingSubscription.unsubscribe();
            mPlayingSubscription = null;
        }
    }

    /**
     * The poller is stopped before the engine is cleared, because ticks read mMPEngine. Listeners
     * stay registered on the player: a later onCompletion posts MP_FINISH, which stateChanged then
     * drops, and the NullPointerExceptions in onError and onBufferingUpdate are caught and logged.
     */
    public void release() {
        stopPlayingListener();
        isRelease = true;
        mMPEngine = null;
    }
}
