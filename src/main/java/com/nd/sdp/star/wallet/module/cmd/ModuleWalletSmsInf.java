/*
 * Declares the SMS-related calls: fetching the user's bound mobile number and requesting a
 * bind-mobile code. Each returns void and reports through a WalletHttpCallback, alongside a
 * loading-dialog accessor.
 */
package com.nd.sdp.star.wallet.module.cmd;

import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetBindMobileSmsCodeRequestBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetUserMobileResult;
import com.nd.sdp.star.wallet.module.widget.ModuleWalletLoadingDialog;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

/**
 * getBindMobileSmsCode's callback is typed Void, so it signals completion without returning data.
 */
public interface ModuleWalletSmsInf {

	public ModuleWalletLoadingDialog getDialog();
	
	/**
	 * 获取用户绑定的手机号
	 */
	public void getUserMobile(final WalletHttpCallback<ModuleWalletGetUserMobileResult> callback);
	
	/**
	 * 获取绑定手机的验证码
	 */
	public void getBindMobileSmsCode(ModuleWalletGetBindMobileSmsCodeRequestBean requestBean, final WalletHttpCallback<Void> callback);
}
