/*
 * Wraps one censor request per subscription in an Observable that either emits the name and
 * completes, or ends with an error.
 */
package com.nd.module_im.censor;

import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.censor.result.CensorException;

import rx.Observable;
import rx.Subscriber;

/**
 * Checks names (of groups, say) with the censor server: a name with sensitive words fails with a
 * CensorException, another comes out as it is.
 */
public final class NameCensor {

    private static final NameCensor INSTANCE = new NameCensor();

    private NameCensor() {
    }

    public static NameCensor getInstance() {
        return INSTANCE;
    }

    public Observable<String> censor(final String name) {
        // The request runs when the Observable is subscribed, on the subscribing thread, since no
        // scheduler is set here; subscribe off the main thread.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String answer = new ClientResource("http://im-censor.example/v0.1/censor")
                            .post(new JSONObject().put("text", name).toString());
                    // optBoolean gives false when the field is missing, so such an answer lets the
                    // name through.
                    if (new JSONObject(answer).optBoolean("contains_sensitive")) {
                        subscriber.onError(new CensorException(name));
                    } else {
                        subscriber.onNext(name);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    // Network and JSON failures both end the stream as plain errors, not as a
                    // CensorException.
                    subscriber.onError(e);
                }
            }
        });
    }
}
