/*
 * Times the life of an important message's trigger button from the message's send time.
 * isShowTriggerButton and getMessageTimeInterval compare the elapsed seconds with a 60-second
 * window. getTriggerButtonTimerTaskObservable turns the remaining time into an Rx stream that
 * ticks once per second. It emits a TriggerButtonFlag only when the window ends, when the menu has
 * stayed open for 5 ticks in a row, or on every 7th tick for the blink effect. On each tick the
 * stream polls the caller's IMenuViewCheck to learn whether the menu is showing.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.utils;

import com.nd.android.coresdk.common.IMServerTimeUtil;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

/**
 * 定时器工具类
 *
 */
public final class TimerTaskUtils {

    /**
     * 触发按钮存在时间
     */
    public static final long TRIGGER_BUTTON_EXIST_TIME = 60; //单位：秒
    /**
     * 菜单持续存在后结束的时间
     */
    public static final long TRIGGER_BUTTON_MENU_EXIST_TIME = 5; //单位：秒
    /**
     * 触发按钮呼吸效果 开始之后的时间
     */
    public static final long TRIGGER_BUTTON_BLINK_TIME = 7; //单位：秒

    public TimerTaskUtils() {
    }

    /**
     * 判断触发按钮是否显示
     * @param message ISDPMessage对象
     * @return 是否显示的boolean值
     */
    public static boolean isShowTriggerButton(ISDPMessage message) {
        //如果当前时间距离消息发出时间超过1分钟，则不显示触发按钮
        return getMessageTimeInterval(message) < TRIGGER_BUTTON_EXIST_TIME;
    }

    /**
     * 获取当前时间距离消息发出时间的时间间隔
     * @param message ISDPMessage对象
     * @return 距离时间差值（单位：秒）
     */
    public static long getMessageTimeInterval(ISDPMessage message) {
        if (message != null) {
            //获取到消息的秒数的时间
            long messageTime = message.getTime() >> 32;
            //当前时间的时间戳
            long now = IMServerTimeUtil.getInstance().computeServerTime();
            //获取两者差值
            long interval = now - messageTime;

            // A negative gap is clamped to 0, as is a null message, so the button counts as fresh
            // and gets the full 60 seconds.
            return interval >= 0 ? interval : 0;
        }

        return 0;
    }

    /**
     * 获取触发按钮定时器
     * @param message ISDPMessage对象
     * @param menuViewCheck IMenuViewCheck对象
     * @return 触发按钮定时器对象
     */
    public static Observable<TriggerButtonFlag> getTriggerButtonTimerTaskObservable(ISDPMessage message, IMenuViewCheck menuViewCheck) {
        long interval = getMessageTimeInterval(message);

        long delay;
        // Returns null rather than an empty stream once the window has passed, so callers must
        // check for null before subscribing. For example, a message 75 s old gives null.
        if (interval >= TRIGGER_BUTTON_EXIST_TIME) {
            return null;
        } else {
            // For example, a message sent 20 s ago gives a delay of 40, so 40 ticks remain.
            delay = TRIGGER_BUTTON_EXIST_TIME - interval;
        }

        final int totalTime = (int) delay;

        // The first tick fires immediately and take keeps totalTime ticks. With 40 ticks they
        // arrive at 0 to 39 s, and the last one sees mTotalCount equal to 40, which sets isFinish.
        // Observable.interval runs on the Rx computation scheduler by default.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(totalTime)
                .map(new Func1<Long, TriggerButtonFlag>() {
                    // These counters live in this function object across ticks. mTotalCount counts
                    // every tick, mMenuCount counts consecutive ticks with the menu present, and
                    // mBlinkCount counts ticks since the last blink.
                    int mTotalCount = 0;
                    int mMenuCount = 0;
                    int mBlinkCount = 0;

                    @Override
                    public TriggerButtonFlag call(Long aLong) {
                        mTotalCount++;

                        // menuViewCheck is called on every tick and must not be null. Any tick
                        // without the menu restarts the streak.
                        if (menuViewCheck.isExist()) {
                            mMenuCount++;
                        } else {
                            mMenuCount = 0;
                        }

                        mBlinkCount++;

                        boolean isFinish = false;
                        boolean isMenuFinish = false;
                        boolean isBlink = false;

                        if (mTotalCount >= totalTime) {
                            isFinish = true;
                        }

                        // Resetting the counter means a menu that stays open reports again after 5
                        // more consecutive ticks.
                        if (mMenuCount >= TRIGGER_BUTTON_MENU_EXIST_TIME) {
                            mMenuCount = 0;
                            isMenuFinish = true;
                        }

                        // Blinks fire on ticks 7, 14, 21 and so on. Because the first tick comes
                        // at 0 s, the first blink lands at 6 s.
                        if (mBlinkCount >= TRIGGER_BUTTON_BLINK_TIME) {
                            mBlinkCount = 0;
                            isBlink = true;
                        }

                        return new TriggerButtonFlag(isFinish, isMenuFinish, isBlink);
                    }
                })
                .filter(new Func1<TriggerButtonFlag, Boolean>() {
                    @Override
                    public Boolean call(TriggerButtonFlag triggerButtonFlag) {
                        // Ticks with no flag set are dropped. One emitted value can carry several
                        // flags at once, for example a final tick that is also a blink tick.
                        return triggerButtonFlag.isFinish() || triggerButtonFlag.isMenuFinish()
                                || triggerButtonFlag.isBlink();
                    }
                });
    }

    /**
     * 触发按钮结束标示
     *
     */
    public static class TriggerButtonFlag {

        private boolean mIsFinish;
        private boolean mIsMenuFinish;
        private boolean mIsBlink;

        public TriggerButtonFlag() {
            //empty
        }

        public TriggerButtonFlag(boolean isFinish, boolean isMenuFinish, boolean isBlink) {
            mIsFinish = isFinish;
            mIsMenuFinish = isMenuFinish;
            mIsBlink = isBlink;
        }

        public boolean isFinish() {
            return mIsFinish;
        }

        public void setFinish(boolean finish) {
            mIsFinish = finish;
        }

        public boolean isMenuFinish() {
            return mIsMenuFinish;
        }

        public void setMenuFinish(boolean menuFinish) {
            mIsMenuFinish = menuFinish;
        }

        public boolean isBlink() {
            return mIsBlink;
        }

        public void setBlink(boolean blink) {
            mIsBlink = blink;
        }
    }

    /**
     * 判断菜单是否存在的接口
     *
     */
    public interface IMenuViewCheck {
        /**
         * Called from the timer's map step, which runs before any observeOn the caller adds, so it
         * may run off the main thread.
         */
        boolean isExist();
    }

}
