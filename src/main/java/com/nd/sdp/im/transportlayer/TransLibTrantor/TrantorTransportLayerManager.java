/*
 * Keeps one IM connection alive over a Trantor session. startIM and sendPacket call sequenceStart,
 * which runs a retry loop on the "transport" executor; each pass calls connectAndLogin until a
 * login succeeds, the retry budget runs out or a normal shutdown is flagged. connectAndLogin opens
 * a session, connects, writes an auth packet and then blocks on mLoginLock. It wakes when
 * onLoginSuccess, onLoginFailed or onLoginException notifies it, or when the login timeout passes.
 * Session callbacks for close, heartbeat and send failure drive the status changes, and
 * closeConnection drops the session and marks the layer Disconnected. The shared mNormalDown flag,
 * set by stopIM and by kick-off, ends the retry loop and makes a later session close count as a
 * normal shutdown.
 */
package com.nd.sdp.im.transportlayer.TransLibTrantor;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.trantor.core.executor.ExecutorManager;
import com.nd.sdp.trantor.core.packet.Packet;
import com.nd.sdp.trantor.core.session.Connector;
import com.nd.sdp.trantor.core.session.ISessionListener;
import com.nd.sdp.trantor.core.session.Session;
import com.nd.sdp.trantor.core.session.impl.DefaultConnector;
import com.nd.sdp.trantor.core.status.SessionStatus;
import com.nd.sdp.im.transportlayer.BaseTransportLayerManager;
import com.nd.sdp.im.transportlayer.IMessageTransportOperator;
import com.nd.sdp.im.transportlayer.LayerStrategy.ITransportOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportNetWorkUtils;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet.send.AuthRequestPacket;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.concurrent.ExecutorService;

/**
 * 基于 Trantor 会话的传输层连接管理
 */

public class TrantorTransportLayerManager extends BaseTransportLayerManager implements ISessionListener, ITransportOperator {
	private Context context;
	private Session session;
	/**
	 * Zero-based index of the connect attempt in progress, written by the retry loop in
	 * sequenceStart.
	 */
	private int retryCount = 0;
	/**
	 * Passed to every new session together with this manager as listener, so packets read from the
	 * session are handled with a link back here.
	 */
	private SDPPacketProcessor packetProcessor;
	private Connector connector;
    /**
     * The connect retry loop and the stop task are both submitted here, so the blocking login wait
     * in connectAndLogin never runs on the caller's thread.
     */
    private ExecutorService executor;
	
	public TrantorTransportLayerManager() {
		packetProcessor = new SDPPacketProcessor(this);
		connector = new DefaultConnector();
        executor = ExecutorManager.getInstance().getExecutor("transport");
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
	}

	@Override
	public boolean startIM(Context context, String mCurrentUid) {
		this.context = context;
		if (TextUtils.isEmpty(mCurrentUid)) {
			throw new IllegalArgumentException("Can not startIM for inValid userID:" + mCurrentUid);
		}

		TransportLogUtils.UploadLogI("TrantorTransportLayerManager", "startIM From Up layer, userid:" + mCurrentUid + ",current:" + this.mCurrentUid);
        // Must be cleared before sequenceStart, or after an earlier stopIM the retry loop would
        // break on its first check without trying.
        mNormalDown = false;

        if (mCurrentUid.equals(this.mCurrentUid)) {
            if (isConnected() || getConnectionStatus() == IMConnectionLayerStatus.Connecting) {
                TransportLogUtils.UploadLogI("TrantorTransportLayerManager", "already connected:" + mCurrentUid);
            } else {
                // 未连接且不在连接中，重新连接
                sequenceStart(context);
            }
        } else {
        	this.mCurrentUid = mCurrentUid;
            sequenceStart(context);
        }

		return true;
	}

	@Override
	public boolean stopIM() {
        if (getConnectionStatus() == IMConnectionLayerStatus.Connecting) {
            TransportLogUtils.UploadLogE("TrantorTransportLayerManager", "stopIM returns because connecting");
            closeConnection();
        } else if (getConnectionStatus() == IMConnectionLayerStatus.Disconnected) {
            TransportLogUtils.UploadLogE("TrantorTransportLayerManager", "stopIM returns because Disconnected");
        } else {
            IMessageTransportOperator messageTransportOperator = TransportLayerFactory.getInstance().getMessageTransportOperator();
            if (messageTransportOperator != null) {
                messageTransportOperator.sendLogoutMessage();
            }
            TransportLayerInnerFactory.getInstance().getCheckPacketOvertTimeExecutor().shutdown();
            mCurrentUid = "";
            sequenceStopIM();
        }

		return true;
	}

    /**
     * The flag is set inside the task before closing, so the resulting onSessionClosed reports
     * onTransportNormalShutdown instead of asking for a restart, and any running retry loop stops
     * at its next check.
     */
    public void sequenceStopIM() {
        executor.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public void run() {
                mNormalDown = true;
                closeConnection();
            }
        });
    }

    /**
     * A layer that has been Connecting for more than 60 * 1000 ms is treated as a stuck login:
     * handleLoginOvertime closes it and asks for a restart. A shorter Connecting state is left to
     * finish.
     */
    private void sequenceStart(final Context context) {
        long threadid = Thread.currentThread().getId();
        TransportLogUtils.UploadLogI("TrantorTransportLayerManager", "sequenceStart threadid:" + threadid);

        if (getConnectionStatus() == IMConnectionLayerStatus.Connecting) {
            long connectingTime = getConnectingTime();
            TransportLogUtils.UploadLogI("TrantorTransportLayerManager", "sequenceStart still connecting connectingTime=" + connectingTime
                    + " threadid:" + threadid);

            if (connectingTime > 60 * 1000) {
                TransportLogUtils.UploadLogI("TrantorTransportLayerManager", "sequenceStart still connecting connectingTime>60*1000, threadid:" + threadid);
                handleLoginOvertime();
            }
        } else if (isConnected()) {
            TransportLogUtils.UploadLogI("TrantorTransportLayerManager", "sequenceStart already connected");
        } else {
            executor.execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(ImAppFix.class);
                    }
                }

                @Override
                public void run() {
                    // Makes getMaxReconnectTimes() + 1 attempts, since i runs from 0 to the
                    // maximum inclusive. The pause grows linearly: with max 3 and span 2000 that
                    // is 4 attempts, with waits of 2000, 4000, 6000 and 8000 ms. A wait also
                    // follows the last failed attempt.
                    for (int i = 0; i <= mTransportConfig.getMaxReconnectTimes(); i++) {
                        // Checked before each attempt, so stopIM or a server kick-off ends the
                        // retries without another connect.
                        if (mNormalDown) {
                            break;
                        }

                        retryCount = i;
                        boolean result = connectAndLogin(context);
                        TransportLogUtils.UploadLogI("TrantorTransportLayerManager", "retry times:" + i + " Result:" + result
                                + " NormalShutDown:" + mNormalDown);
                        if (result) {
                            break;
                        }

                        waitMillisec(mTransportConfig.getWaitConnectSpan() * (i + 1));
                    }
                }
            });
        }
    }

    /**
     * Returns true only if the layer ends up Connected. A layer that is already Connecting returns
     * false without touching the session, which keeps a second session from being opened over an
     * attempt in progress.
     */
    private boolean connectAndLogin(Context context) {
		boolean result = false;
		// validate if it is in connecting status
		if (getConnectionStatus() == IMConnectionLayerStatus.Connecting) {
			TransportLogUtils.UploadLogI("TrantorTransportLayerManager", "startIM still connecting");
		} else if (isConnected()) {
			TransportLogUtils.UploadLogI("TrantorTransportLayerManager", "startIM already connected");
			result = true;
		} else { // connect and login synchronously
			// validate the Network condition for IM connection
			if (TransportNetWorkUtils.getCurrentNetworkType(TransportLayerFactory.getInstance().getAppContext()) == null) {
				TransportLogUtils.UploadLogW("TrantorTransportLayerManager", "Network not Open");
				if (getConnectionStatus() != IMConnectionLayerStatus.Disconnected) {
					closeConnection();
				}
				return result;
			}

            try {
                // The session is created before the status changes, so a creation failure leaves
                // the status as it was.
                session = SessionFactory.getInstance().newSession(this, packetProcessor);
            } catch (Exception ex) {
                ex.printStackTrace();
                TransportLogUtils.UploadLogE("TrantorTransportLayerManager", "startIM get session failed:" + ex.getMessage());
                return result;
            }
            // set the connection state to be Connecting
            setConnectionStatusAndNotifyChanged(IMConnectionLayerStatus.Connecting);
            // 1. connect to server
            if (!connectToServer(context)) {
                TransportLogUtils.UploadLogW("TrantorTransportLayerManager", "startIM ConnectToServer Failed");
                closeConnection();
                return result;
            }

            TransportLogUtils.UploadLogW("TrantorTransportLayerManager", "ConnectToServer Success");
            // 2. login to server
            boolean loginSent;
            try {
                loginSent = sendLoginRequest();
            } catch (Exception ex) {
                ex.printStackTrace();
                TransportLogUtils.UploadLogE("TrantorTransportLayerManager", "VerifyLoginReq Failed:" + ex.getMessage());
                closeConnection();
                return result;
            }
            if (!loginSent) {
                TransportLogUtils.UploadLogW("TrantorTransportLayerManager", "VerifyLoginReq Failed");
                closeConnection();
                return result;
            }

            // result is subject to Login Result
            try {
                synchronized (mLoginLock) {
                    // Login callbacks notify this lock. A notify that lands before wait starts is
                    // lost, so the wait runs its full timeout, but the status check below still
                    // sees Connected and returns true.
                    mLoginLock.wait(mTransportConfig.getLoginReqTimeOut());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                TransportLogUtils.UploadLogW("TrantorTransportLayerManager", "startIM mLoginLock.wait() Failed error=" + ex.getMessage());
            }

            //wait() 过期 / onLoginSuccess()
            // 1、 wait() 过期,
            // 怎么判断是wait() 过期？
            // onlogin 成功会将状态置成connected, 故判断状态是否为connecting 再次判断，
            // 否则 onloginsuccess已经调用过将状态置成connected并notify()
            if (getConnectionStatus() == IMConnectionLayerStatus.Connecting) {
                TransportLogUtils.UploadLogW("TrantorTransportLayerManager", "startIM mLoginLock.wait() LoginReqTimeOut");
                handleLoginOvertime();
            } else {
                result = isConnected();
            }
        }

        return result;
    }

    /**
     *
     * @return 登录请求是否成功写入会话
     */
    private boolean sendLoginRequest() {
        // Returns false without writing when no login packet could be built or no session exists.
        boolean result = false;

        AuthRequestPacket loginReq = genLoginReqPacket();
        if (loginReq != null && session != null) {
            result = writePacketToSession(loginReq);
        }

        return result;
    }

	private boolean connectToServer(Context context) {
		boolean result = false;
		String serverIP = mTransportConfig.getServerAddr();
		int serverPort = mTransportConfig.getServerPort();
		long connectTimout = mTransportConfig.getConnectTimout();

		TransportLogUtils.UploadLogW("TrantorTransportLayerManager", "connectToServer Addr:" + serverIP + " Port:" 
					+ serverPort + " TimeOut:" + connectTimout);
		// The long timeout from the config is narrowed to int for the connector.
		result = connector.connect(context, session, serverIP, serverPort, (int)connectTimout);
		return result;
	}

	@Override
	public long getSessionID() {
		long sessionid = 0;
		try {
            sessionid = session.getSessionId();
		} catch (Exception ex) {
			
		}
		
		return sessionid;
	}

	@Override
	public boolean isNormalDown() {
		return mNormalDown;
	}

	@Override
	public void sendPacket(SDPBaseSendPacket sendPacket) {
		if (sendPacket == null) {
			return;
		}

        if (!isConnected()) {
            mPacketObserver.onPacketSendFailed(sendPacket);
            sequenceStart(context);
        } else {
            writePacketToSession(sendPacket);
        }
	}

    /**
     * The write time is stamped and onPacketSendFinish fires before the write, so a failed write
     * raises both a finish and a failed notification. An exception, such as a null session after a
     * close, is reported as a failure and returns false.
     */
    private boolean writePacketToSession(SDPBaseSendPacket packet) {
        boolean result = false;

        packet.setWriteTime(System.currentTimeMillis());
        mPacketObserver.onPacketSendFinish(packet);
        try {
            if (!session.writePacket(packet)) {
                mPacketObserver.onPacketSendFailed(packet);
            } else {
                result = true;
            }
        } catch (Exception ex) {
            TransportLogUtils.UploadLogE("TrantorTransportLayerManager", "writePacketToSession:" + ex.getMessage());
            ex.printStackTrace();
            mPacketObserver.onPacketSendFailed(packet);
        }

        return result;
    }

	/**
	 * notified after the login succeeded
	 */
	@Override
	public void onLoginSuccess() {
		TransportLogUtils.UploadLogE("TrantorTransportLayerManager", "onLoginSuccess");
		
		// A success arriving after the layer was already closed, for example by a login timeout,
		// is ignored so it cannot revive a dropped connection. Connected is set before notify so
		// the waiting thread's status check sees it.
		synchronized (mLoginLock) {
			if (getConnectionStatus() != IMConnectionLayerStatus.Disconnected) {
				setConnectionStatusAndNotifyChanged(IMConnectionLayerStatus.Connected);
                resetConnectionState();
                mPacketObserver.onTransportEstablished();
				mLoginLock.notify();
			}
		}
	}

    /**
     * Clears the shutdown flag and the heartbeat miss counter, so a fresh connection starts with
     * no missed beats counted.
     */
    private void resetConnectionState() {
        mNormalDown = false;
        mHeartBeatTimerOverCounter = 0;
    }

	@Override
	public void onLoginFailed() {
		TransportLogUtils.UploadLogE("TrantorTransportLayerManager", "onLoginFailed");

		// Closing sets Disconnected, so the woken thread in connectAndLogin returns false. The uid
		// is kept, so later retries log in as the same user.
		synchronized (mLoginLock) {
            if (!isConnected()) {
                closeConnection();
                mLoginLock.notify();
            }
        }
	}

	/**
	 * notified after the login failed with an error
	 */
	@Override
	public void onLoginException() {
		// Unlike onLoginFailed, this also clears the uid, so the next startIM with that uid is
		// treated as a new user and starts a connection.
		synchronized (mLoginLock) {
            if (!isConnected()) {
                mCurrentUid = "";
                mPacketObserver.onLoginException();
                closeConnection();
                mLoginLock.notify();
            }
        }
	}
	
	/**
	 * No-op once connected. Otherwise it reports the overtime, closes the connection and asks the
	 * upper layer to restart IM.
	 */
	private void handleLoginOvertime() {
        if (!isConnected()) {
            TransportLogUtils.UploadLogE("TrantorTransportLayerManager", "onLoginOvertime threadid:" + Thread.currentThread().getId());
            mPacketObserver.onLoginOvertime();
            closeConnection();
            TransportLayerFactory.getInstance().getNotificationOperator().onNeedRestartIM();
        }
	}

	@Override
	public void onKickOffByServer() {
		mNormalDown = true;
	}

	/**
	 * notified when the session is closed
	 */
	@Override
	public void onSessionClosed(long sessionId) {
        TransportLogUtils.UploadLogW("TrantorTransportLayerManager", "onSessionClosed threadid:" + Thread.currentThread().getId());
        // A zero id means there is no current session, for example after closeConnection has
        // already nulled it, so there is nothing to tear down.
        if (sessionId == 0 || getSessionID() == 0) {
            return;
        }

        TransportLogUtils.UploadLogE("TrantorTransportLayerManager", "onSessionClosed cur:" + getSessionID()
                + ", session:" + sessionId + ", status:" + getConnectionStatus().getDesc()
                + ", threadid:" + Thread.currentThread().getId());

        // Ignores closes of a stale session and closes after the layer is already Disconnected.
        if (sessionId != getSessionID() || getConnectionStatus() == IMConnectionLayerStatus.Disconnected) {
            return;
        }

        if (!mNormalDown) {
            mPacketObserver.onTransportClosedUnexpectly();
            setConnectionStatusAndNotifyChanged(IMConnectionLayerStatus.Disconnected);
            TransportLogUtils.UploadLogI("TrantorTransportLayerManager", "onSessionClosed restart ");
            TransportLayerFactory.getInstance().getNotificationOperator().onNeedRestartIM();
        } else {
            TransportLogUtils.UploadLogI("TrantorTransportLayerManager", "normal shut down");
            mPacketObserver.onTransportNormalShutdown();
        }
	}

	@Override
	public void onSendPacketSuccess(Session session, Packet packet) {
	}

	/**
	 * notified from session after the packet failed to be sent.
	 */
	@Override
	public void onSendPacketFailed(Session session, Packet packet) {
        // Only checks that a session exists, not that it is the current one. The cast assumes
        // every packet written here is an SDPBaseSendPacket.
        if (session == null || getSessionID() == 0) {
            return;
        }

        mPacketObserver.onPacketSendFailed((SDPBaseSendPacket) packet);
	}

	@Override
	public void onHeartBeatTimeOut(Session session) {
		TransportLogUtils.UploadLogE("TrantorTransportLayerManager", "onHeartBeatTimeOut session:" + session.getSessionId());
		// Misses are counted only for the current session. A timeout from a stale session closes
		// that session instead.
		if (getSessionID() == session.getSessionId()) { // 如果连接已经断开将不做计数
	        mHeartBeatTimerOverCounter++;
		} else {
			session.close();
		}
		
		// Two misses in a row trigger a reset, close and restart. Any heartbeat request or
		// response on the current session zeroes the counter, so the misses must be consecutive.
		if (mHeartBeatTimerOverCounter == 2) {
			mHeartBeatTimerOverCounter = 0;
			closeConnection();
			TransportLayerFactory.getInstance().getNotificationOperator().onNeedRestartIM();
		}
	}

	@Override
	public void onHeartBeatRequest(Session session) {
		handleHeartBeat(session);
	}

	@Override
	public void onHeartBeatResponse(Session session) {
		handleHeartBeat(session);
	}
	
	private void handleHeartBeat(Session session) {
		if (isCurrentSession(session)) {
			mHeartBeatTimerOverCounter = 0;
		}
	}

	/**
	 * close the session, set the status to Disconnected and notify up layer
	 */
	private void closeConnection() {
        // Closes the session only if it is not already Disconnected, then nulls it so getSessionID
        // returns 0. If close throws, the reference stays, but the status below is still set to
        // Disconnected.
        TransportLogUtils.UploadLogI("TrantorTransportLayerManager", "closeConnectionAndSetDisconnectStatus threadid:"
                + Thread.currentThread().getId());

        try {
            if (session != null && session.getStatus() != SessionStatus.Disconnected) {
                session.close();
                TransportLogUtils.UploadLogI("TrantorTransportLayerManager", "close Session:" + session.getSessionId() + ",threadid:" + Thread.currentThread().getId());
            }

            session = null;
        } catch (Throwable ex) {
            ex.printStackTrace();
            TransportLogUtils.UploadLogE("TrantorTransportLayerManager", "close Session:[" + session + "], exception:" + ex.getMessage());
        }

        setConnectionStatusAndNotifyChanged(IMConnectionLayerStatus.Disconnected);
	}

	private boolean isCurrentSession(Session session) {
        // True only when the given session is non-null, a current session exists (id not 0) and
        // their ids match.
        return !(session == null || getSessionID() == 0 || session.getSessionId() != getSessionID());
	}
}
