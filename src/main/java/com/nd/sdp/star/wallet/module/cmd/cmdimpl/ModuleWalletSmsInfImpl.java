/*
 * Sends the SMS-related wallet calls: requesting a code for binding a mobile number and fetching
 * the user's bound mobile. Each method checks connectivity, then hands one StarRequest, whose
 * execute does a single POST or GET, to a WalletCommandHelper together with the caller's callback.
 * When no network is reported, nothing is sent and the callback is never called.
 */
package com.nd.sdp.star.wallet.module.cmd.cmdimpl;

import android.content.Context;

import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.wallet.module.cmd.ModuleWalletSmsInf;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetBindMobileSmsCodeRequestBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetUserMobileResult;
import com.nd.sdp.star.wallet.module.widget.ModuleWalletLoadingDialog;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.URLConstants;
import com.nd.sdp.star.wallet.utils.WalletCommandHelper;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

public class ModuleWalletSmsInfImpl implements ModuleWalletSmsInf {
	
	private Context context = null;
	private WalletCommandHelper httpHelper = null;

	public ModuleWalletSmsInfImpl(Context context) {
		this.context = context;
		httpHelper = new WalletCommandHelper(this.context);

	}
	
	@Override
	public void getBindMobileSmsCode(final ModuleWalletGetBindMobileSmsCodeRequestBean param, WalletHttpCallback<Void> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new StarRequest<Void>(){
				@Override
				public Void execute() throws Exception {
					// The bind request bean is posted as it is, not encrypted, and no response
					// body is read.
					return getDao().doPost(URLConstants.MODULE_WALLET_SEND_SMS_CODE_TO_BIND_MOBILE, param, null, Void.class);
				}
			}, callback);
		}

	}

	@Override
	public ModuleWalletLoadingDialog getDialog() {
		// Returns the dialog held by this instance's helper.
		return httpHelper.getDialog();
	}
	
	@Override
	public void getUserMobile(WalletHttpCallback<ModuleWalletGetUserMobileResult> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new StarRequest<ModuleWalletGetUserMobileResult>(){
				@Override
				public ModuleWalletGetUserMobileResult execute() throws Exception {
					// A GET with no parameters, parsed into ModuleWalletGetUserMobileResult.
					return getDao().doGet(URLConstants.MODULE_WALLET_GET_USER_BIND_MOBILE, null, ModuleWalletGetUserMobileResult.class);
				}
			}, callback);
		}

	}

}
