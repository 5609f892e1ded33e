/*
 * Receives the outcome of tag or alias registration: either the confirmed values or an error code.
 */
package com.nd.sdp.android.push.inf;

import java.util.Set;

/**
 * 设置tag和alias的回调接口，用户可以根据注册成功，失败做一些操作
 * 
 */
public interface SetTagAndAliaCallback {

	public void onSuccess(String alas, Set<String> tags);

	public void onFail(int errorCode);

}
