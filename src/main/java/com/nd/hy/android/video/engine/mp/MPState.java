/*
 * Tracks one media player's lifecycle as an int state plus a flag that records whether an info
 * event has arrived. The enable* predicates answer whether a given player call is allowed in the
 * current state, and getCurrentStateDesc and toString render that state as Chinese text for error
 * messages. The class does not enforce transitions itself: the state changes only through
 * setCurrentState and setStartPlayed. SafeMediaPlayer calls these after each successful platform
 * call or callback, and it consults the predicates before each call.
 */
package com.nd.hy.android.video.engine.mp;

@SuppressWarnings("unused")
public class MPState {
    /**
     * 未知
     */
    public static final int MP_UNKONWN = -1;

    /**
     * 空闲状态
     */
    public static final int MP_IDLE = 0;

    /**
     * 已经初始化 (setDataSource)
     */
    public static final int MP_INITIALIZED = 1;

    /**
     * 表示正在准备状态当中
     * <li>{@link MediaPlayer#prepareAsync()} </li>
     */
    public static final int MP_PREPARNING = 2;

    /**
     * 准备完成 (需要调用 {@link MediaPlayer#prepare()}, {@link MediaPlayer#prepareAsync()}）
     */
    public static final int MP_PREPARED = 3;


    /**
     * 已经开始 (MediaPlay#start)
     */
    public static final int MP_STARTED = 4;

    /**
     * 暂停状态
     */
    public static final int MP_PAUSED = 5;

    /**
     * 停止
     */
    public static final int MP_STOPED = 6;

    /**
     * 播放完成
     */
    public static final int MP_PLAYBACK_COMPLETED = 7;

    /**
     * 结束
     */
    public static final int MP_END = 8;

    /**
     * 出错
     */
    public static final int MP_ERROR = 9;


    /**
     * No case in getCurrentStateDesc matches this value, so its description comes out as the empty
     * string.
     */
    public static final int MP_NEED_RESET = 10;

    /**
     * 当前状态
     */
    private int mCurrentState = MP_UNKONWN;
    /**
     * SafeMediaPlayer only ever sets this to true, from notifyInfo. It is one of two conditions in
     * enableGetCurrentPosition, alongside the state.
     */
    private boolean mStartPlayed = false;

    /**
     * Holds info codes 11 to 13, which lie past the state values 0 to 10, so the two sets of
     * numbers do not overlap.
     */
    public class MPInfo {
        /**
         * 缓冲开始
         */
        public static final int MP_STARTED_BUFFERING_START = 11;

        /**
         * 缓冲完成
         */
        public static final int MP_STARTED_BUFFERING_END = 12;
        public static final int MP_STARTED_VIDEO_OUTPUT = 13;
    }


    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Accepts any int without checking. A value with no case in getCurrentStateDesc is described
     * as an empty string.
     */
    public void setCurrentState(int currentState) {
        mCurrentState = currentState;
    }


    /**
     * 判断当前状态是否可以reset
     */
    public boolean enableReset() {
        // True for every state except MP_END, so reset is refused only after release().
        return mCurrentState != MP_END;
    }


    /**
     * 判断当前状态是否可以调用{@link MediaPlayer#setDataSource(String)}
     */
    public boolean enableSetDataSource() {
        // Only MP_IDLE qualifies. A new MPState starts at MP_UNKONWN, so setDataSource on a fresh
        // SafeMediaPlayer is refused until reset() moves the state to MP_IDLE.
        return mCurrentState == MP_IDLE;
    }

    /**
     * 判断当前状态是否可以获取当前的播放位置
     */
    public boolean enableGetCurrentPosition() {
        // Both conditions must hold. For example, in MP_STARTED before any info callback has set
        // mStartPlayed, this returns false and getCurrentPosition throws.
        return (mCurrentState == MP_STARTED || mCurrentState == MP_PAUSED ) && mStartPlayed;
    }

    /**
     * 判断当前状态是否可以获取总时长
     * @see MediaPlayer#getDuration()
     */
    public boolean enableGetDuration() {
        // Refused in MP_UNKONWN, MP_IDLE, MP_INITIALIZED, MP_PREPARNING, MP_END and MP_ERROR.
        return mCurrentState == MP_PREPARED || mCurrentState == MP_STARTED || mCurrentState == MP_PAUSED
                || mCurrentState == MP_STOPED || mCurrentState == MP_PLAYBACK_COMPLETED;
    }

    /**
     * 判断当前状态是否可以获取视频高
     */
    public boolean enableGetVideoHeight() {
        // Returns true in every state.
        return true;
    }

    /**
     * 判断当前状态是否可以获取视频宽
     */
    public boolean enableGetVideoWidth(){
        return true;
    }

    /**
     * 判断当前状态是否可以设置音频模式
     */
    public boolean enableSetAudioStreamType(int streamtype) {
        // Ignores streamtype and returns true in every state.
        return true;
    }

    /**
     * 判断当前状态是否是可以暂停(MP_STARTED)
     */
    public boolean enablePause() {
        return mCurrentState == MP_STARTED;
    }

    /**
     * 判断当前状态是否可以开始
     */
    public boolean enableStart() {
        // MP_STARTED is not listed, so calling start() while already playing is refused.
        return mCurrentState == MP_PREPARED || mCurrentState == MP_PLAYBACK_COMPLETED || mCurrentState == MP_PAUSED;
    }

    /**
     * 判断当前状态是否可以停止
     */
    public boolean enableStop() {
        // MP_STOPED is not listed, so a second stop() is refused until prepare runs again.
        return mCurrentState == MP_STARTED
                || mCurrentState == MP_PAUSED || mCurrentState == MP_PREPARED || mCurrentState == MP_PLAYBACK_COMPLETED;
    }


    /**
     * 判断当前是否可以调用seekTo
     */
    public boolean enableSeekTo() {

        return mCurrentState == MP_PREPARED
                || mCurrentState == MP_STARTED
                || mCurrentState == MP_PAUSED
                || mCurrentState == MP_PLAYBACK_COMPLETED;

    }


    /**
     * 判断当前是否可以调用prepare
     */
    public boolean enablePrepare() {
        // MP_PREPARNING is excluded, so a second prepareAsync() before the prepared callback
        // arrives is refused.
        return mCurrentState == MP_INITIALIZED || mCurrentState == MP_STOPED;
    }

    /**
     * 判断当前是否可以调用release
     */
    public boolean enableRelease() {
        // Always true, so release() is allowed even in MP_END.
        return true;
    }


    public boolean isStartPlayed() {
        return mStartPlayed;
    }

    public void setStartPlayed(boolean startPlayed) {
        mStartPlayed = startPlayed;
    }

    @Override
    public String toString() {

        // SafeMediaPlayer.getIllegalStateDesc builds its exception messages on top of this text.
        return "当前状态 " + "-->" + " " + getCurrentStateDesc();
    }

    public String getCurrentStateDesc() {
        // The empty default stays for any value without a case, such as MP_NEED_RESET (10).
        String desc = "";

        switch (mCurrentState) {

            case MP_UNKONWN:
                desc = "未知";
                break;

            case MP_IDLE:

                desc = "空闲";
                break;

            case MP_INITIALIZED:

                desc = "已始化";
                break;

            case MP_PREPARNING:
                desc = "准备中";
                break;

            case MP_PREPARED:
                desc = "已准备";
                break;

            case MP_STARTED:
                desc = "已开始";
                break;

            case MP_PAUSED:
                desc = "已暂停";
                break;

            case MP_STOPED:
                desc = "已停止";
                break;

            case MP_PLAYBACK_COMPLETED:
                desc = "已播放完成";
                break;

            case MP_END:
                desc = "结束";
                break;

            case MP_ERROR:
                desc = "出错";
                break;

            default:
                break;

        }

        return desc;
    }

}
