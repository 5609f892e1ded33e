/*
 * For sent chat items, adds a trigger button that opens a menu for marking the message important
 * at one of three levels, and shows a confirmation tip once the item is displayed as important.
 * showNormalLayout calls addTriggerButton only for successfully sent messages that are not smiley
 * messages. addTriggerButton combines the plugin switch stream with a check that the item is among
 * the last three in the list, then adds or removes the button on the main thread. Once the button
 * is added, a timer stream drives blinking, the fall-back from menu to button, and final removal.
 * A message extra value records whether the menu or the button is showing, so a rebound item
 * restores the same state.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send;

import android.animation.Animator;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.plugin.context.IChatItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.BaseImportantViewDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.utils.ImportantMsgExtValueUtils;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.utils.TimerTaskUtils;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget.ImportantFlashView;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget.ImportantMenuView;
import com.nd.sdp.android.im.plugin.importantMsg.ui.utils.ImportantMsgPluginConfig;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageFlagUtil;
import com.nd.sdp.android.im.plugin.importantMsg.util.MessageUtil;
import com.nd.sdp.android.im.plugin.importantMsg.util.TimeUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.network.NetworkUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public abstract class BaseChatItemViewSendDecorator<T extends IChatItemContext> extends BaseImportantViewDecorator<T> {
    private static final String TAG = "ImportantMsg";
    /**
     * Non-null and live while the combined switch and position stream is observed;
     * addTriggerButton checks it so one item never subscribes twice.
     */
    private Subscription mTriggerButtonSubscription;
    /**
     * Timer stream for the current button; subsTriggerButtonTimerTask replaces it so at most one
     * timer runs per decorator.
     */
    private Subscription mTimerTaskSubscription;

    public BaseChatItemViewSendDecorator(T chatItemContext) {
        super(chatItemContext);
    }

    @Override
    protected void showNormalLayout() {
        ISDPMessage message = mChatItemContext.getMessage();
        //发送成功且不是表情消息时才添加按钮
        if (MessageStatus.SEND_SUCCESS == message.getStatus() && !MessageUtil.isSmileyMessage(message)) {
            addTriggerButton();
        }
    }

    /**
     * Returns early when TimerTaskUtils says the button should not show, or when a live trigger
     * subscription already exists.
     */
    private void addTriggerButton() {
        if (!TimerTaskUtils.isShowTriggerButton(mChatItemContext.getMessage())) {
            //不应该显示按钮，返回
            return;
        }

        if (mTriggerButtonSubscription != null && !mTriggerButtonSubscription.isUnsubscribed()) {
            //已存在
            return;
        }

        // combineLatest emits only after both sources have emitted. The position source emits
        // once, so later emissions come only from switch changes. The combined value is true only
        // when the switch is open and the item is among the last three.
        mTriggerButtonSubscription = Observable.combineLatest(getSwitchStatusObservable(),
                getRecentThirdMessageObservable(),
                new Func2<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean switchOpen, Boolean recentThirdMessage) {
                        return switchOpen && recentThirdMessage;
                    }
                })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "BaseChatItemViewSendDecorator addTriggerButton onError", e);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Re-checked on every emission because time may have passed since
                        // subscribing. When the button is no longer allowed, both subscriptions
                        // and the added views are torn down, so later emissions are not handled.
                        boolean showTriggerButton = TimerTaskUtils.isShowTriggerButton(mChatItemContext.getMessage());
                        if (!showTriggerButton) {
                            //验证当前是否应该显示按钮
                            clearTimerTaskSubscription();
                            clearTriggerButtonSubscription();
                            removeDecorators();
                        } else if (aBoolean) {
                            //应该显示按钮
                            doAddTriggerButton();
                        } else {
                            //不应该显示按钮，清除之前的timer task
                            clearTimerTaskSubscription();
                            // The trigger subscription is kept alive here, so reopening the switch
                            // re-adds the button. Only the timer and views are dropped.
                            removeDecorators();
                        }
                    }
                });
        // Added to the shared composite so it is unsubscribed along with the decorator's other
        // subscriptions.
        mCompositeSubscription.add(mTriggerButtonSubscription);
    }

    /**
     * The field is nulled only when the subscription was still live. An already-unsubscribed one
     * is harmless, because addTriggerButton checks isUnsubscribed.
     */
    private void clearTriggerButtonSubscription() {
        if (mTriggerButtonSubscription != null && !mTriggerButtonSubscription.isUnsubscribed()) {
            mTriggerButtonSubscription.unsubscribe();
            mTriggerButtonSubscription = null;
        }
    }

    private void clearTimerTaskSubscription() {
        if (mTimerTaskSubscription != null && !mTimerTaskSubscription.isUnsubscribed()) {
            mTimerTaskSubscription.unsubscribe();
            mTimerTaskSubscription = null;
        }
    }

    private Observable<Boolean> getSwitchStatusObservable() {
        return ImportantMsgPluginConfig.getInstance().getSwitchStatusMonitorObservable();
    }

    /**
     * Position and size come from message extra values. Example: with size 10, positions 7, 8 and
     * 9 satisfy position >= 7, so they count as the last three. If either value is missing or
     * non-numeric, parseInt throws, the exception is caught and the result stays false.
     */
    private Observable<Boolean> getRecentThirdMessageObservable() {
        boolean recentThird = false;
        ISDPMessage message = mChatItemContext.getMessage();
        if (message != null) {
            String positionStr = message.getExtraValue("chatItemPosition");
            String sizeStr = message.getExtraValue("chatItemSize");
            try {
                int position = Integer.parseInt(positionStr);
                int size = Integer.parseInt(sizeStr);
                if (position >= size - 3) {
                    recentThird = true;
                } else {
                    recentThird = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The value is computed once when this is called; it does not change later as the list
        // grows.
        return Observable.just(recentThird);
    }

    /**
     * The callback lets TimerTaskUtils ask whether the menu is currently on screen. A null
     * observable means the button should not show or has already timed out.
     */
    private void subsTriggerButtonTimerTask() {
        Observable<TimerTaskUtils.TriggerButtonFlag> observable = TimerTaskUtils.getTriggerButtonTimerTaskObservable(mChatItemContext.getMessage(), new TimerTaskUtils.IMenuViewCheck() {
            @Override
            public boolean isExist() {
                return findMenuLayoutView() != null;
            }
        });
        if (observable == null) {
            //不应该显示按钮或则已超时
            return;
        }

        // Unsubscribes any earlier timer first, so only one timer ticks for this item.
        if (mTimerTaskSubscription != null && !mTimerTaskSubscription.isUnsubscribed()) {
            mTimerTaskSubscription.unsubscribe();
            mTimerTaskSubscription = null;
        }

        // Ticks are computed off the main thread but delivered on it, because the handlers touch
        // views.
        mTimerTaskSubscription = observable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TimerTaskUtils.TriggerButtonFlag>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "BaseChatItemViewSendDecorator trigger button timer task onError", e);
                    }

                    @Override
                    public void onNext(TimerTaskUtils.TriggerButtonFlag triggerButtonFlag) {
                        // isFinish ends everything. Otherwise the stored state decides which flag
                        // matters: in menu state, isMenuFinish collapses the menu back to the
                        // button; in button state, isBlink plays the blink animation.
                        boolean isFinish = triggerButtonFlag.isFinish();
                        boolean isMenuFinish = triggerButtonFlag.isMenuFinish();
                        boolean isBlink = triggerButtonFlag.isBlink();

                        if (isFinish) {
                            //超时
                            clearTimerTaskSubscription();
                            clearTriggerButtonSubscription();
                            removeDecorators();
                        } else {
                            //正在进行时
                            boolean isShowMenu = ImportantMsgExtValueUtils.isTriggerButtonShowMenu(mChatItemContext.getMessage());
                            if (isShowMenu) {
                                //显示的菜单
                                if (isMenuFinish) {
                                    //菜单超时,显示按钮
                                    showTriggerButton();
                                }
                            } else {
                                //显示的按钮
                                if (isBlink) {
                                    //执行闪烁动画
                                    blinkTriggerButton();
                                }
                            }
                        }
                    }
                });
        mCompositeSubscription.add(mTimerTaskSubscription);
    }

    /**
     * Looks the button up by tag in its container and yields null when it is absent or of another
     * type. doAddTriggerButton uses this null as its "not yet added" test.
     */
    private ImportantFlashView findTriggerButtonView() {
        View view = getTriggerButtonContainer().findViewWithTag("TAG_TRIGGER_BUTTON");
        view = (view != null && view instanceof ImportantFlashView ? view : null);
        return (ImportantFlashView) view;
    }

    /**
     * Same tag lookup for the menu; the timer's menu check treats a non-null result as the menu
     * being shown.
     */
    private ImportantMenuView findMenuLayoutView() {
        View view = getMenuLayoutContainer().findViewWithTag("TAG_MENU_LAYOUT");
        view = (view != null && view instanceof ImportantMenuView ? view : null);
        return (ImportantMenuView) view;
    }

    private TextView findTipTextView() {
        View view = getTipTextContainer().findViewWithTag("TAG_TIP_TEXT");
        view = (view != null && view instanceof TextView) ? view : null;
        return (TextView) view;
    }

    /**
     * Records button state before removing the menu, so a rebind shows the button. The button was
     * made INVISIBLE on click, so it is made visible again here.
     */
    protected void showTriggerButton() {
        //更新为显示按钮
        ImportantMsgExtValueUtils.setTriggerButtonExtValue(mChatItemContext.getMessage(), false);
        mImportantViewHelper.removeMenuLayout(getMenuLayoutContainer());

        ImportantFlashView triggerButtonView = findTriggerButtonView();
        if (triggerButtonView != null) {
            triggerButtonView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the button's own blink animator; does nothing when the button is not in the
     * container.
     */
    private void blinkTriggerButton() {
        //执行闪烁动画
        ImportantFlashView triggerButtonView = findTriggerButtonView();
        if (triggerButtonView != null) {
            Animator blinkAnimation = triggerButtonView.getBlinkAnimation();
            blinkAnimation.start();
        }
    }

    /**
     * Safe to call repeatedly, because an already-present button stops it here. Each successful
     * add also starts a new timer at the end.
     */
    private void doAddTriggerButton() {
        if (findTriggerButtonView() != null) {
            return;
        }

        ImportantFlashView triggerButton = mImportantViewHelper.getTriggerButton();
        // A click hides the button with INVISIBLE, which keeps its space in layout. It then adds
        // the menu with its show animation and stores menu state in the message extra value.
        triggerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击显示菜单
                v.setVisibility(View.INVISIBLE);
                addMenuLayout(true);
                //设置本地属性
                ImportantMsgExtValueUtils.setTriggerButtonExtValue(mChatItemContext.getMessage(), true);
            }
        });
        ViewGroup.LayoutParams buttonLayoutParams = getTriggerButtonLayoutParams();
        getTriggerButtonContainer().addView(triggerButton, buttonLayoutParams);

        // Restores an open menu without animation when the stored state says the menu was showing
        // before the rebind.
        if (ImportantMsgExtValueUtils.isTriggerButtonShowMenu(mChatItemContext.getMessage())) {
            //显示菜单
            triggerButton.setVisibility(View.INVISIBLE);
            addMenuLayout(false);
        }

        //开启计时器，检测是否已超时，以确定下次执行的动画
        subsTriggerButtonTimerTask();
    }

    /**
     * Each of the menu's three items maps to one ImportantLevel. The bubble background and layout
     * params come from the subclass.
     */
    protected void addMenuLayout(boolean isPlayAnimation) {
        ImportantMenuView menuLayout = mImportantViewHelper.getMenuLayout(new ImportantMenuView.MenuItemClickListener() {
            @Override
            public void onMenuImportantClicked(View v) {
                makeMessageImportant(mChatItemContext.getMessage(), ImportantLevel.IMPORTANT);
            }

            @Override
            public void onMenuMoreImportantClicked(View v) {
                makeMessageImportant(mChatItemContext.getMessage(), ImportantLevel.MORE_IMPORTANT);
            }

            @Override
            public void onMenuMostImportantClicked(View v) {
                makeMessageImportant(mChatItemContext.getMessage(), ImportantLevel.MOST_IMPORTANT);
            }
        });
        menuLayout.setBackgroundResource(getMenuLayoutBubbleDrawableRes());
        ViewGroup.LayoutParams menuLayoutParams = getMenuLayoutParams();
        getMenuLayoutContainer().addView(menuLayout, menuLayoutParams);
        if (isPlayAnimation) {
            menuLayout.playShowAnimation();
        }
    }

    /**
     * 设置消息为重要
     *
     * @param message    消息
     * @param impLevelFlag 重要程度
     */
    private void makeMessageImportant(ISDPMessage message, ImportantLevel impLevelFlag) {
        //判断网络是否可用
        if (!NetworkUtils.isNetworkAvaiable(mChatItemContext.getContext())) {
            // Network is checked first, so no progress indicator appears when the request cannot
            // be sent.
            Toast.makeText(mChatItemContext.getContext(), R.string.important_msg_plugin_tips_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        // A conversation id is required to look up the conversation that applies the flag update.
        if (message == null || TextUtils.isEmpty(message.getConversationId())) {
            return;
        }
        mChatItemContext.getProgressBarView().setVisibility(View.VISIBLE);
        // The new flag is derived from the message's current flag together with the chosen level
        // through MessageFlagUtil.
        int newFlag = MessageFlagUtil.updateImportantLevel(impLevelFlag, message.getFlag());
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        conversation.updateMessageFlag(message, newFlag);
    }

    @Override
    protected void showImportantLayout(ImportantLevel level, ImportantStatus status) {
        // The base layout is drawn first, then the confirmation tip is added on top of it.
        super.showImportantLayout(level, status);
        addConfirmTip(status);
    }

    private void addConfirmTip(ImportantStatus status) {
        TextView readTipView = mChatItemContext.getReadTipView();
        // Picks the confirmed or unconfirmed wording. Either string is formatted with the
        // confirm-time text below.
        int readTipResId = (status == ImportantStatus.CONFIRMED ? R.string.important_msg_plugin_read_tip_confirmed : R.string.important_msg_plugin_read_tip_un_confirmed);
        String extraValue = mChatItemContext.getMessage().getExtraValue("KEY_CONFIRMED_TIME");
        long time;
        // A missing or empty confirm time becomes 0, and a time of 0 yields an empty time text in
        // the tip.
        if (TextUtils.isEmpty(extraValue)) {
            time = 0L;
        } else {
            time = Long.parseLong(extraValue);
        }
        String timeText = (time > 0 ? TimeUtil.getVTLastTime(time, true) : "");

        CharSequence charSequence = mChatItemContext.getContext().getString(readTipResId, timeText);
        readTipView.setText(charSequence);
        readTipView.setTag(R.id.module_im_chat_item_important_tag, true);
        readTipView.setVisibility(View.VISIBLE);

        // The tip text is hidden with INVISIBLE until layout finishes, so it never briefly
        // overlaps the read tip before the posted check runs.
        TextView tipTextView = findTipTextView();
        if (tipTextView != null) {
            tipTextView.setVisibility(View.INVISIBLE);
        }
        //布局完成后，提示文字与已读提示重叠时隐藏提示文字
        readTipView.post(new Runnable() {
            @Override
            public void run() {
                // Views are fetched again inside the posted runnable because it runs after layout,
                // and either view may be gone by then.
                TextView tipTextView = findTipTextView
                        ();
                TextView readTipView = mChatItemContext.getReadTipView();
                if (tipTextView == null || readTipView == null) {
                    return;
                }

                // Compares screen x positions. Example: a tip at x=100 with width 80 has its right
                // edge at 180. A read tip starting at 170 overlaps it, so the tip becomes GONE;
                // one starting at 200 leaves it VISIBLE.
                int[] tipLoc = new int[2];
                tipTextView.getLocationOnScreen(tipLoc);
                int tipRight = tipLoc[0] + tipTextView.getWidth();

                int[] readLoc = new int[2];
                readTipView.getLocationOnScreen(readLoc);
                int readLeft = readLoc[0];

                if (tipRight > readLeft) {
                    tipTextView.setVisibility(View.GONE);
                } else {
                    tipTextView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Places the tip text below the content view and aligns it to the content view's left edge.
     * The left margin comes from a dimension resource.
     */
    @Override
    protected ViewGroup.LayoutParams getTipTextViewLayoutParams() {
        RelativeLayout.LayoutParams tipLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        tipLayoutParams.addRule(RelativeLayout.BELOW, contentParentView.getId());
        tipLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, contentParentView.getId());
        int tipStartLeftMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen
            .important_msg_plugin_chat_item_tip_text_left_margin);
        tipLayoutParams.setMargins(tipStartLeftMargin, 0, 0, 0);
        return tipLayoutParams;
    }

    /**
     * Background drawable for the menu, which lets each subclass choose its bubble shape.
     */
    @DrawableRes
    protected abstract int getMenuLayoutBubbleDrawableRes();

    /**
     * Layout params used when the trigger button is added to its container.
     */
    protected abstract ViewGroup.LayoutParams getTriggerButtonLayoutParams();

    /**
     * Layout params used when the menu is added to its container.
     */
    protected abstract ViewGroup.LayoutParams getMenuLayoutParams();

}
