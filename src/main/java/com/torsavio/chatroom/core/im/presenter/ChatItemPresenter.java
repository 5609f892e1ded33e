/*
 * Builds the display text for one chat message. It looks up the sender's display name
 * asynchronously, formats the name as a coloured, clickable prefix, appends the message text with
 * emotion codes rendered at the text size, and hands the result to IView. One subscription is
 * tracked at a time: setData cancels the previous one so a reused row never receives an older
 * message's text, and close() cancels the current one. Messages that are not ITextMessage produce
 * no update.
 */
package com.torsavio.chatroom.core.im.presenter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.torsavio.chatroom.R;
import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.core.base.ChatRoomComConfig;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.usercache.LiveNameValue;
import com.torsavio.chatroom.core.im.usercache.LiveUserCacheManager;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class ChatItemPresenter {
    /**
     * The lookup for the message currently shown; it is replaced on each setData call.
     */
    private Subscription mSetTextSub;

    private IView mView;

    public ChatItemPresenter(IView view) {
        mView = view;
    }

    public void setData(final Context context, final ISDPMessage message, final float textSize, final ChatFragmentAttr chatFragmentAttr) {
        if (RxJavaUtils.isSubscribed(mSetTextSub)) {
            mSetTextSub.unsubscribe();
        }

        if (message instanceof ITextMessage) {
            final String uri = message.getSender();
            mSetTextSub = LiveUserCacheManager.getInstance()
                    .getDisplayName(uri)
                    .map(new Func1<LiveNameValue, CharSequence>() {
                        @Override
                        public CharSequence call(LiveNameValue liveNameValue) {
                            String userName;
                            // When the name lookup yields nothing, the sender URI is shown as the
                            // name.
                            if (liveNameValue == null || TextUtils.isEmpty(liveNameValue.second)) {
                                userName = uri;
                            } else {
                                userName = liveNameValue.second.toString();
                            }

                            //如果是纯数字，进行处理
                            Pattern p = Pattern.compile("[0-9]*");
                            // "[0-9]*" also matches an empty name. An all-digit name such as
                            // "10086" becomes the configured visitor prefix followed by "(10086)".
                            Matcher mer = p.matcher(userName);
                            if (mer.matches()) {
                                userName = ChatRoomComConfig.getsSmartLiveVisitorNicknamePrefix() + "(" + userName + ")";
                            }

                            userName = String.format(context.getString(R.string.smart_chat_room_item_message), userName);

                            String strMsg = ((ITextMessage) message).getText();
                            // Carriage returns and line feeds are replaced with the NUL character,
                            // so the message renders without line breaks.
                            strMsg = strMsg.replace('\r', '\0').replace('\n', '\0');

                            /* 表情长宽跟text size一样 */
                            CharSequence spannableMsg = EmotionManager.getInstance().decode(strMsg, (int) textSize, (int) textSize);

                            // The name goes first, so the spans from 0 to userName.length() cover
                            // exactly the formatted name prefix and none of the message.
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(userName).append(spannableMsg);

                            int nameTextColor;
                            // A non-zero value is used directly as the color; zero falls back to
                            // the skin color.
                            int listNameTextColorRes = chatFragmentAttr.getListNameTextColorRes(context);
                            if (listNameTextColorRes != 0) {
                                nameTextColor = listNameTextColorRes;
                            } else {
                                nameTextColor = CommonSkinUtils.getColor(context, R.color.smart_chat_room_chat_user_name);
                            }

                            ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(nameTextColor);
                            builder.setSpan(nameColorSpan, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Removes the underline from the clickable name and reports the sender
                            // URI on click. Clicks only work because the item view installs
                            // LinkMovementMethod.
                            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }

                                @Override
                                public void onClick(View widget) {
                                    SmartLiveChatRoomEngine.notifyClickPersonName(context, uri);
                                }
                            }, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            return builder;
                        }
                    })
                    .compose(RxJavaUtils.<CharSequence>applyDefaultSchedulers())
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors are swallowed, so the view keeps whatever text it had before.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CharSequence charSequence) {
                            mView.setMessageText(charSequence);
                        }
                    });
        }
    }

    public void close() {
        // Safe to call repeatedly; unsubscribing stops a pending lookup from updating a discarded
        // view.
        if (mSetTextSub != null) {
            mSetTextSub.unsubscribe();
        }
    }

    /**
     * Implemented by the row view. It is called with the fully styled name and message, on the
     * scheduler chosen by applyDefaultSchedulers.
     */
    public interface IView {
        void setMessageText(CharSequence stringBuilder);
    }
}
