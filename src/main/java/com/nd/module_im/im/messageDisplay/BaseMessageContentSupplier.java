/*
 * Builds both observables from the subclass's getContent, which is computed when the method is
 * called and then emitted by just.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.android.im.extend.interfaces.view.IContentSupplier;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * A content supplier whose texts are the message's content (cut to the length asked for the
 * recent conversations).
 */
public abstract class BaseMessageContentSupplier implements IContentSupplier {

    protected abstract String getContent(Context context, ISDPMessage message);

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentForRecentConversationObservable(Context context, ISDPMessage message, int length) {
        String content = getContent(context, message);
        // Cut at length chars: length 10 turns "Hello, world!" into "Hello, wor". Null stays null,
        // and a negative length throws for non-null content.
        CharSequence text = content == null || content.length() <= length ? content : content.substring(0, length);
        // The flag is always true.
        return Observable.just(new Pair<Boolean, CharSequence>(true, text));
    }

    @Override
    public Observable<CharSequence> getContentForNotificationObservable(Context context, ISDPMessage message) {
        // Not cut for notifications.
        return Observable.<CharSequence>just(getContent(context, message));
    }
}
