/*
 * The contract that a content-type plug-in implements. getContentType names the type it serves,
 * and the other two methods give its text asynchronously, as RxJava Observables, for the list and
 * for notifications.
 */
package com.nd.android.im.extend.interfaces.view;

import android.content.Context;
import android.support.v4.util.Pair;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * The short text of the messages of one content type, for the recent conversations list and for
 * notifications.
 */
public interface IContentSupplier {
    String getContentType();

    Observable<Pair<Boolean, CharSequence>> getContentForRecentConversationObservable(Context context, ISDPMessage message, int length);

    Observable<CharSequence> getContentForNotificationObservable(Context context, ISDPMessage message);
}
