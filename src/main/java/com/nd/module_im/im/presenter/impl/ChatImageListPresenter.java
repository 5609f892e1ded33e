/*
 * Loads the picture key messages of one conversation on an IO thread and delivers them to the view
 * on the main thread. getPictureList runs at most one query at a time: mGetImgListSub is non-null
 * while a query is pending and is cleared on completion or error. initObserver registers an IM
 * observer that re-runs the query when a visible picture message of this conversation is sent,
 * received, deleted or recalled. quit cancels any pending query and unregisters that observer, so
 * initObserver and quit are meant to be called as a pair.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.presenter.IChatImageListPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PictureKeyQueryCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * {@link IChatImageListPresenter}的实现
 */
public class ChatImageListPresenter implements IChatImageListPresenter {
    /**
     * Handle of the pending list query. It is null when no query is running, and that is the only
     * state in which getPictureList starts a new one.
     */
    private Subscription mGetImgListSub;
    private IIMObserver mObserver;
    private String mConvId;
    private IView mView;

    public ChatImageListPresenter(IView view, String convId) {
        // Observer handed to the IM manager. Only message events can trigger a refresh;
        // connection-status and force-offline events are ignored.
        mObserver = new IIMObserver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onIMConnectionStatusChanged(IMConnectionStatus status) {

            }

            @Override
            public void onForceOffLine() {

            }

            @Override
            public void onMessageSend(ISDPMessage message) {
                if (isNeedRefresh(message)) {
                    getPictureList();
                }
            }

            @Override
            public void onMessageReceived(ISDPMessage message) {
                if (isNeedRefresh(message)) {
                    getPictureList();
                }
            }

            @Override
            public void onMessageDeleted(ISDPMessage message, String uid) {
                if (isNeedRefresh(message)) {
                    getPictureList();
                }
            }

            @Override
            public void onMessageRecalled(ISDPMessage message) {
                if (isNeedRefresh(message)) {
                    getPictureList();
                }
            }
        };
        mView = view;
        mConvId = convId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getPictureList() {
        // A call made while a query is still pending is dropped rather than queued. A message
        // event that arrives mid-query therefore starts no second read, and the pending result may
        // not reflect that change.
        if (mGetImgListSub == null) {
            mGetImgListSub = Observable.create(new Observable.OnSubscribe<List<PictureKeyMessage>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super List<PictureKeyMessage>> subscriber) {
                    try {
                        List<PictureKeyMessage> list = PictureKeyTableOperator.getPictureKeyList(mConvId, new PictureKeyQueryCallback());
                        // A null list emits nothing but still completes, so mGetImgListSub is
                        // cleared and a later getPictureList call can run a new query.
                        if (list == null) {
                            Logger.d("ChatImageList", "Wrong Image List");
                            subscriber.onCompleted();
                        } else {
                            subscriber.onNext(list);
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        // Failures from the table read reach the view through onGetListError on
                        // the main thread.
                        subscriber.onError(e);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<PictureKeyMessage>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // Clearing the handle here re-enables getPictureList. onNext has
                            // already run by this point, so the view has the list.
                            mGetImgListSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The handle is cleared before notifying the view, so the view may
                            // call getPictureList again from onGetListError.
                            mGetImgListSub = null;
                            mView.onGetListError(e);
                        }

                        @Override
                        public void onNext(List<PictureKeyMessage> list) {
                            mView.onGetListSuccess(list);
                        }
                    });
        }
    }

    @Override
    public void initObserver() {
        _IMManager.instance.addIMObserver(mObserver);
    }

    @Override
    public void quit() {
        // Unsubscribing stops any further callbacks to the view. If a query was still pending, no
        // completion arrives to clear mGetImgListSub, so later getPictureList calls on this
        // instance do nothing.
        if (mGetImgListSub != null) {
            mGetImgListSub.unsubscribe();
        }
        _IMManager.instance.removeIMObserver(mObserver);
    }

    /**
     * 检查消息是否需要刷新图片列表
     */
    private boolean isNeedRefresh(ISDPMessage message) {
        // The null check comes before equals to avoid a NullPointerException. For example, a
        // picture message from another conversation, a text message in this one, or a hidden
        // picture message all return false and cause no refresh.
        return message.getConversationId() != null &&
                message.getConversationId().equals(mConvId) &&
                message instanceof IPictureMessage &&
                !MessageUtils.isMessageHidden(message);
    }
}
