/*
 * Resolves a web URL to the full URL the server returns, on an IO thread. It then sends the result
 * either to a view or into InvitingComponent's shared property map. start(weburl, type) delivers
 * onStart, onNext, onCompleted and onError to the view, and finish unsubscribes from that request.
 * startBackground runs the same lookup with no view and stores a non-empty result under the given
 * key. setView must come before start, because the subscriber's callbacks dereference iView.
 */
package com.nd.sdp.android.inviting.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.inviting.InvitingComponent;
import com.nd.sdp.android.inviting.dao.ServerUrlDao;
import com.nd.sdp.android.inviting.entity.ServerUrl;
import com.nd.sdp.android.inviting.presenter.IPresenter;
import com.nd.sdp.android.inviting.view.IView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class MainPresenter implements IPresenter<String> {
    private IView<String> iView;
    /**
     * Starts as an empty subscription, so finish is harmless before start. Only start stores its
     * subscription here, so finish has no effect on a request made by startBackground.
     */
    private Subscription subscription = Subscriptions.empty();

    public MainPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The interface's no-argument start does nothing; the work happens in start(weburl, type).
     */
    @Override
    public void start() {
    }

    public void start(String weburl, String type) {
        // A null or empty weburl only logs; nothing is subscribed and the view gets no callback at
        // all.
        if(TextUtils.isEmpty(weburl)) {
            Log.e("MainPresenter", "weburl is null");
        } else {
            // observeOn moves onNext, onCompleted and onError onto the main thread, while
            // getObservable's subscribeOn runs the request on an IO thread.
            this.subscription = this.getObservable(weburl, type).observeOn(AndroidSchedulers.mainThread()).subscribe(this.getSubscriber());
        }

    }

    private Observable getObservable(final String weburl, final String type) {
        String tempUrl = weburl;
        int startPosition = weburl.indexOf("http");
        if(startPosition > -1) {
            tempUrl = weburl.substring(startPosition);
        }

        final String finalTempUrl = tempUrl;
        // call() runs again for each subscription, so every subscribe sends a new request. The
        // subscribeOn(Schedulers.io()) at the end puts call() on an IO thread whichever thread
        // subscribes.
        return Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void call(Subscriber<? super String> subscriber) {
                try {
                    ServerUrl serverUrl = (new ServerUrlDao()).getServerUrl(type, finalTempUrl);
                    subscriber.onNext(serverUrl.getUrl());
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                } catch (UnsupportedEncodingException e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void finish() {
        // After unsubscribing, any onNext, onCompleted or onError still pending is no longer
        // delivered to the view.
        if(this.subscription != null) {
            this.subscription.unsubscribe();
        }

    }

    @Override
    public void setView(IView<String> view) {
        this.iView = view;
    }

    private Observer<String> getSubscriber() {
        return new Subscriber<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // onStart runs on the thread that subscribes, before the request starts, so loading is
            // switched on at once. Either onCompleted or onError switches it off.
            public void onStart() {
                MainPresenter.this.iView.setLoading(true);
            }

            public void onCompleted() {
                MainPresenter.this.iView.setLoading(false);
            }

            public void onError(Throwable e) {
                MainPresenter.this.iView.setLoading(false);
                MainPresenter.this.iView.error(e);
            }

            public void onNext(String s) {
                MainPresenter.this.iView.setModel(s);
            }
        };
    }

    public void startBackground(String weburl, String type, final String propertykey) {
        if(TextUtils.isEmpty(weburl)) {
            Log.e("MainPresenter", "weburl is null");
        } else {
            // There is no observeOn here, so onNext runs on the IO thread and writes to
            // mPropertyMap from that thread.
            this.getObservable(weburl, type).subscribe(new Subscriber<String>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                public void onNext(String s) {
                    // A null or empty result is ignored, so any earlier value stored under
                    // propertykey stays in place.
                    if(!TextUtils.isEmpty(s)) {
                        Log.d("ServerUrlResult:", s);
                        InvitingComponent.mPropertyMap.put(propertykey, s);
                    }

                }
            });
        }

    }
}
