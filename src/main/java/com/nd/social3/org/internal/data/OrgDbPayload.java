/*
 * Holds one request and its response between a calling thread and OrgDbHandler. The caller fills
 * mParam, posts the payload and blocks in await. The handler writes mResult or mException and
 * counts down the single-count latch, so each payload serves one call.
 */
package com.nd.social3.org.internal.data;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.utils.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class OrgDbPayload<T> {

	/**
	 * This is the wait limit in milliseconds, which is 200 seconds.
	 */
	private static final int TIMEOUT = 200000;
	final CountDownLatch mCountDownLatch;
	final Map<String, Object> mParam;
	private final String mLogPrefix;

	/**
	 * This is written on the handler thread; the latch countdown makes it visible to the caller
	 * once await returns because of that countdown.
	 */
	T mResult;
	Exception mException = null;

	private OrgDbPayload(CountDownLatch countDownLatch, Map<String, Object> param, String logPrefix) {
		mCountDownLatch = countDownLatch;
		mParam = param;
		mLogPrefix = logPrefix;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getLog() {
		String logInfo = "call from [" + mLogPrefix + "], with param: " + Util.toJsonString(mParam);
		if (mException != null) {
			logInfo += ", throw an exception with message: ";
			logInfo += mException.getMessage();
		}
		return logInfo;
	}

	@NonNull
	static <T> OrgDbPayload<T> createPayload(String callName) {
		Map<String, Object> param = new HashMap<>();
		return new OrgDbPayload<>(new CountDownLatch(1), param, callName);
	}

	static void await(OrgDbPayload payload) {
		try {
			// The call returns on countdown, on timeout or on interruption; the caller cannot tell
			// these apart and reads whatever the payload holds.
			payload.mCountDownLatch.await(TIMEOUT, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	static <T> T getKey(Map<String, Object> param, String key) {
		// The cast is unchecked, so a value of the wrong type fails with ClassCastException at the
		// caller's assignment, and an absent key yields null.
		return (T) param.get(key);
	}
}
