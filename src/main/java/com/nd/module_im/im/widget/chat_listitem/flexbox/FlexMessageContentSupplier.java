/*
 * Gives the text shown for "flexbox/json" messages in the recent conversation list and in
 * notifications. Both observables parse the raw message into FlexBoxContent and emit its summary,
 * with "flexbox" as the fallback text.
 */
package com.nd.module_im.im.widget.chat_listitem.flexbox;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.nd.android.im.extend.interfaces.view.IContentSupplier;
import com.nd.module_im.im.messageDisplay.BaseMessageContentSupplier;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.IOException;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

@Keep
@Service(IContentSupplier.class)
public class FlexMessageContentSupplier extends BaseMessageContentSupplier {

    public FlexMessageContentSupplier() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected String getContent(Context context, ISDPMessage message) {
        // Returns the raw JSON unchanged, or null when the message is null.
        String result = null;
        if(message!=null){
            result = message.getRawMessage();
        }
        return result;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "flexbox/json";
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentForRecentConversationObservable(final Context context, final ISDPMessage message, final int length) {
        // Emits one pair and does not call onCompleted, so consumers take the first item. The flag
        // is always true, and the length argument is not applied. E.g. {"summary":"Done"} gives
        // (true, "Done"); empty or unreadable JSON gives (true, "flexbox"); a body without summary
        // gives (true, null).
        return Observable.create(new Observable.OnSubscribe<Pair<Boolean, CharSequence>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void call(Subscriber<? super Pair<Boolean, CharSequence>> subscriber) {

                String jsonDate = message.getRawMessage();
                if (!TextUtils.isEmpty(jsonDate)) {
                    try {
                        JackJsonParser parser = new JackJsonParser();
                        FlexBoxContent flexBoxContent = parser.parseObject(jsonDate,FlexBoxContent.class);
                        String summary = flexBoxContent.getSummary();
                        subscriber.onNext(new Pair<>(true, summary));
                        // Return skips the fallback below after a summary was emitted.
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                subscriber.onNext(new Pair<>(true, "flexbox"));
            }
        });

    }

    @Override
    public Observable<CharSequence> getContentForNotificationObservable(final Context context, final ISDPMessage message) {
        // An empty raw message emits nothing, a parse failure emits "flexbox", and a parsed body
        // emits its summary, which may be null; onCompleted is never called.
        return Observable.create(new Observable.OnSubscribe<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                String jsonDate = message.getRawMessage();
                if (!TextUtils.isEmpty(jsonDate)) {
                    try {
                        JackJsonParser parser = new JackJsonParser();
                        FlexBoxContent flexBoxContent = parser.parseObject(jsonDate,
                                FlexBoxContent.class);
                        String summary = flexBoxContent.getSummary();
                        subscriber.onNext(summary);
                    } catch (IOException e) {
                        e.printStackTrace();
                        subscriber.onNext("flexbox");
                    }
                }
            }
        });

    }

}
