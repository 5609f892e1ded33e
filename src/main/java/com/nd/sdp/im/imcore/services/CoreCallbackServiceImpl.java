/*
 * Holds one listener set for each kind of event the IM core reports: login status, send and recall
 * results, reads, received messages, online info, connection status, login detail, errors,
 * detected kills and flag updates. Every set is created with the instance and never replaced, so
 * each getter always returns the same set. Code that fires events and code that registers
 * listeners meet on the same objects only if they share this instance.
 */
package com.nd.sdp.im.imcore.services;

import com.nd.sdp.im.imcore.callback.callBackManager.ErrorListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.FlagUpdatedListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.LoginDetailListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.LoginStatusChangedListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnDetectBeKilledListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnMessageReceivedListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.OnlineInfoListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.ReadListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.RecallResultListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.SendResultListenerSet;
import com.nd.sdp.im.imcore.callback.callBackManager.StatusChangedListenerSet;

/**
 * The IM core's listeners, one set for each kind of news from the transport.
 */
public class CoreCallbackServiceImpl {

    /**
     * The fields are final, so no getter can hand out any set other than the one created here, and
     * a listener added to a set stays reachable for as long as this object lives.
     */
    private final LoginStatusChangedListenerSet mLoginStatusChanged = new LoginStatusChangedListenerSet();
    private final SendResultListenerSet mSendResult = new SendResultListenerSet();
    private final ReadListenerSet mRead = new ReadListenerSet();
    private final OnMessageReceivedListenerSet mReceived = new OnMessageReceivedListenerSet();
    private final OnlineInfoListenerSet mOnlineInfo = new OnlineInfoListenerSet();
    /**
     * The connection-status set, whose onConnectStatusChanged passes one status to each of its
     * listeners.
     */
    private final StatusChangedListenerSet mStatusChanged = new StatusChangedListenerSet();
    private final LoginDetailListenerSet mLoginDetail = new LoginDetailListenerSet();
    private final ErrorListenerSet mError = new ErrorListenerSet();
    private final OnDetectBeKilledListenerSet mOnDetectBeKilled = new OnDetectBeKilledListenerSet();
    private final RecallResultListenerSet mRecallResult = new RecallResultListenerSet();
    private final FlagUpdatedListenerSet mFlagUpdated = new FlagUpdatedListenerSet();

    public LoginStatusChangedListenerSet getLoginStatusChangedListenerSet() {
        return mLoginStatusChanged;
    }

    public SendResultListenerSet getSendResultListenerSet() {
        return mSendResult;
    }

    public ReadListenerSet getReadListenerSet() {
        return mRead;
    }

    public OnMessageReceivedListenerSet getReceivedListenerSet() {
        return mReceived;
    }

    public OnlineInfoListenerSet getOnlineInfoListenerSet() {
        return mOnlineInfo;
    }

    public StatusChangedListenerSet getStatusChangedListenerSet() {
        return mStatusChanged;
    }

    public LoginDetailListenerSet getLoginDetailListenerSet() {
        return mLoginDetail;
    }

    public ErrorListenerSet getErrorListenerSet() {
        return mError;
    }

    public OnDetectBeKilledListenerSet getOnDetectBeKilledListenerSet() {
        return mOnDetectBeKilled;
    }

    public RecallResultListenerSet getRecallResultListenerSet() {
        return mRecallResult;
    }

    public FlagUpdatedListenerSet getFlagUpdatedListenerSet() {
        return mFlagUpdated;
    }
}
