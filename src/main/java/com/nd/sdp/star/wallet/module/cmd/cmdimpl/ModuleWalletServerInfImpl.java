/*
 * Implements the wallet server calls by wrapping each operation in an anonymous request whose
 * execute method sends one GET or POST to a URLConstants endpoint and returns the parsed result
 * type. That request goes to one shared WalletCommandHelper along with the caller's callback.
 * Every network method first asks NetworkUtil for connectivity and, when it reports none, returns
 * without sending anything or calling the callback. Several GETs receive their parameters through
 * BaseParam.putGlobal, set inside execute just before the call. Password, payment, exempt-password
 * and withdraw payloads pass through encryptData, which turns them into an RSA-encrypted
 * CommonRsaData body.
 */
package com.nd.sdp.star.wallet.module.cmd.cmdimpl;

import android.content.Context;

import com.nd.sdp.star.wallet.module.cmd.ModuleWalletServerInf;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItem;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailResultInfo;
import com.nd.sdp.star.wallet.module.entity.CommonRsaData;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.GetOrderDetailRequestParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletCheckSmsCodeParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletExemptPwdInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletFindPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryIsSetPasswordResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletSetttingPasswordBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdResultInfo;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfoForEmoney;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.module.entity.WalletGetProtocolResultInfo;
import com.nd.sdp.star.wallet.module.entity.WithdrawParam;
import com.nd.sdp.star.wallet.module.widget.ModuleWalletLoadingDialog;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.Base64Utils;
import com.nd.sdp.star.wallet.utils.BaseParam;
import com.nd.sdp.star.wallet.utils.FastJsonUtil;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.RSAUtils;
import com.nd.sdp.star.wallet.utils.URLConstants;
import com.nd.sdp.star.wallet.utils.WalletCommandHelper;
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;
import com.nd.smartcan.commons.util.security.MD5;

import java.util.HashMap;

public class ModuleWalletServerInfImpl implements ModuleWalletServerInf {
	
	private final static String TAG = "ModuleWalletServerInfImpl";
	private Context context = null;
	/**
	 * Every request made by this instance runs through this one helper, so its loading-dialog
	 * setting applies to all of them.
	 */
	private WalletCommandHelper httpHelper = null;
	
	public ModuleWalletServerInfImpl(Context context) {
		this.context = context;
		httpHelper = new WalletCommandHelper(this.context);
	}
	
	/**
	 * Lets the caller choose at construction whether the helper shows its loading dialog;
	 * setIsShowingLoadingDialog can change this later.
	 */
	public ModuleWalletServerInfImpl(Context context, boolean showLoadingDialog) {
		this.context = context;
		httpHelper = new WalletCommandHelper(this.context,showLoadingDialog);
	}
	
	@Override
	public void bindMobileSmsVeryfy(final ModuleWalletCheckSmsCodeParam param, WalletHttpCallback<Void> callback) {
		// When this check fails the method returns at once, and the callback is never called;
		// every network method here follows the same pattern.
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<Void>() {
				@Override
				public Void execute() throws Exception {
					// The SMS check parameters are posted as they are, without going through
					// encryptData, and the Void result type means no response body is read.
					return getDao().doPost(URLConstants.MODULE_WALLET_BIND_MOBILE_SMS_CHECK, param, null, Void.class);
				}
			}, callback);
		}
	}

	@Override
	public void checkPayPassword(final ModuleWalletPaymentPasswordCheckParam param, WalletHttpCallback<PasswordCheckResult> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<PasswordCheckResult>() {
				@Override
				public PasswordCheckResult execute() throws Exception {
					// The password parameters are serialized and RSA-encrypted first, so only the
					// CommonRsaData wrapper is posted.
					CommonRsaData data = encryptData(param);
					return getDao().doPost(URLConstants.MODULE_WALLET_CHECK_PAYMENT_PASSWORD, data, null, PasswordCheckResult.class);
				}
			}, callback);
		}
	}

	@Override
	public void createOrder(final CreateOrderRequestBean param, WalletHttpCallback<WalletChargeOrderResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<WalletChargeOrderResultInfo>() {
				@Override
				public WalletChargeOrderResultInfo execute() throws Exception {
					// The order bean is posted unencrypted, unlike the password and payment calls.
					return getDao().doPost(URLConstants.MODULE_WALLET_CREATE_ORDER, param, null, WalletChargeOrderResultInfo.class);
				}
			}, callback);
		}
	}

	@Override
	public void findPaymentPasswordCheck(final ModuleWalletFindPaymentPasswordCheckParam param, WalletHttpCallback<Void> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<Void>() {
				@Override
				public Void execute() throws Exception {
					CommonRsaData data = encryptData(param);
					return getDao().doPost(URLConstants.MODULE_WALLET_FIND_PAYMENT_PASSWORD, data, null, Void.class);
				}
			}, callback);
		}
	}

	@Override
	public void getDynamicKey(WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<ModuleWalletGetDynamicKeyResultInfo>() {
				@Override
				public ModuleWalletGetDynamicKeyResultInfo execute() throws Exception {
					// This is a plain GET with no parameters, either global or in the body.
					return getDao().doGet(URLConstants.MODULE_WALLET_GET_DYNAMIC_KEY, null, ModuleWalletGetDynamicKeyResultInfo.class);
				}
			}, callback);
		}
	}

	@Override
	public void getProtocolUrl(WalletHttpCallback<WalletGetProtocolResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<WalletGetProtocolResultInfo>() {
				@Override
				public WalletGetProtocolResultInfo execute() throws Exception {
					return getDao().doGet(URLConstants.MODULE_WALLET_GET_PROTOCOL_PAGE, null, WalletGetProtocolResultInfo.class);
				}
			}, callback);
		}
	}

	@Override
	public void modifyMobileSmsVerify(final ModuleWalletCheckSmsCodeParam param, WalletHttpCallback<Void> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<Void>() {
				@Override
				public Void execute() throws Exception {
					return getDao().doPost(URLConstants.MODULE_WALLET_MODIFY_MOBILE_SMS_CHECK, param, null, Void.class);
				}
			}, callback);
		}
	}

	@Override
	public void payConsumeOrder(final PayOrderParam param, WalletHttpCallback<PayOrderResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<PayOrderResultInfo>() {
				@Override
				public PayOrderResultInfo execute() throws Exception {
					// The payment order goes through encryptData before posting, like the password
					// calls.
					CommonRsaData data = encryptData(param);
					return getDao().doPost(URLConstants.MODULE_WALLET_PAY_CONSUME_ORDER, data, null, PayOrderResultInfo.class);
				}
			}, callback);
		}
	}

	@Override
	public void queryEmoney(WalletHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<ModuleWalletQueryEmoneyBalanceResultInfo>() {
				@Override
				public ModuleWalletQueryEmoneyBalanceResultInfo execute() throws Exception {
					return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_EMONEY_BALANCE, null, ModuleWalletQueryEmoneyBalanceResultInfo.class);
				}
			}, callback);
		}
	}

	@Override
	public void queryExemptPwdConfig(final String code, WalletHttpCallback<ModuleWalletExemptPwdInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<ModuleWalletExemptPwdInfo>() {
				@Override
				public ModuleWalletExemptPwdInfo execute() throws Exception {
					// The code is stored under the global key "_code" inside execute, right before
					// the GET, rather than being sent in a body.
					BaseParam.putGlobal("_code", code);
					return getDao().doGet(URLConstants.MODULE_WALLET_EXEMPT_PWD_CONFIG, null, ModuleWalletExemptPwdInfo.class);
				}
			}, callback);
		}
	}
	
	@Override
	public void queryGoodList(final int page, final int rows, WalletHttpCallback<ModuleWalletAllGoodsInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<ModuleWalletAllGoodsInfo>() {
				@Override
				public ModuleWalletAllGoodsInfo execute() throws Exception {
					// Page and row counts are stored as the globals "goodPage" and "goodRows" when
					// the request runs, not when queryGoodList is called.
					BaseParam.putGlobal("goodPage", page);
					BaseParam.putGlobal("goodRows", rows);
					return getDao().doGet(URLConstants.MODUEL_WALLET_GETALL_GOODSLIST, null, ModuleWalletAllGoodsInfo.class);
				}
			}, callback);
		}
	}

	@Override
	public void queryIsSetPassword(WalletHttpCallback<ModuleWalletQueryIsSetPasswordResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<ModuleWalletQueryIsSetPasswordResultInfo>() {
				@Override
				public ModuleWalletQueryIsSetPasswordResultInfo execute() throws Exception {
					return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_IS_SETPASSWORD_YET, null, ModuleWalletQueryIsSetPasswordResultInfo.class);
				}
			}, callback);
		}
	}

	@Override
	public void queryOrderDetail(final String orderId, WalletHttpCallback<BillNoDetailOrderItem> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<BillNoDetailOrderItem>() {
				@Override
				public BillNoDetailOrderItem execute() throws Exception {
					// The order id is passed through the shared global "orderId", which any later
					// call of this method overwrites.
					BaseParam.putGlobal("orderId", orderId);
					return getDao().doGet(URLConstants.MODULE_WALLET_GET_ORDER_DETAIL, null, BillNoDetailOrderItem.class);
				}
			}, callback);
		}
	}

	@Override
	public void queryOrderList(final GetOrderDetailRequestParam param, WalletHttpCallback<BillNoDetailResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<BillNoDetailResultInfo>() {
				@Override
				public BillNoDetailResultInfo execute() throws Exception {
					// The param getters are read here, when execute runs, not when queryOrderList
					// is called, so any change made to param in between is what gets sent; param
					// must not be null by then.
					BaseParam.putGlobal("orderdetail_page", param.getPage());
					BaseParam.putGlobal("orderdetail_rows", param.getRows());
					BaseParam.putGlobal("orderdetail_year", param.getYear());
					BaseParam.putGlobal("orderdetail_month", param.getMonth());
					BaseParam.putGlobal("orderdetail_type", param.getOrderType());
					BaseParam.putGlobal("orderdetail_operateType", param.getOperateType());
					BaseParam.putGlobal("orderdetail_channel", param.getChannel());
					return getDao().doGet(URLConstants.MODULE_WALLET_GET_ORDER_LIST, null,BillNoDetailResultInfo.class);
				}
			}, callback);
		}
	}

	@Override
	public void queryWithDrawParam(final String withDrawType, WalletHttpCallback<QueryWithrawResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<QueryWithrawResultInfo>() {
				@Override
				public QueryWithrawResultInfo execute() throws Exception {
					// This method and queryWithDrawParamForEmoney, withDrawRequest and
					// withDrawRequestForEmoney all write the same "withdraw_type" global key.
					BaseParam.putGlobal("withdraw_type", withDrawType);
					return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_WITHDRAW_RESULT, null, QueryWithrawResultInfo.class);
				}
			}, callback);
		}
	}

	@Override
	public void queryWithDrawParamForEmoney(final String withDrawType, WalletHttpCallback<QueryWithrawResultInfoForEmoney> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<QueryWithrawResultInfoForEmoney>() {
				@Override
				public QueryWithrawResultInfoForEmoney execute() throws Exception {
					BaseParam.putGlobal("withdraw_type", withDrawType);
					return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_WITHDRAW_RESULT_FOR_EMONEY, null, QueryWithrawResultInfoForEmoney.class);
				}
			}, callback);
		}
	}

	@Override
	public void setIsShowingLoadingDialog(boolean showLoadingDialog) {
		// Because the helper is shared, this changes dialog behaviour for every request made
		// afterwards through this instance.
		httpHelper.setShowLoadingDialog(showLoadingDialog);
	}

	@Override
    public void setPayPassword(final ModuleWalletSetttingPasswordBean param, WalletHttpCallback<Void> callback) {
        if (NetworkUtil.checkNetWorkState(context)) {
        	httpHelper.doHttpCommand(new WalletStarRequest<Void>() {
				@Override
				public Void execute() throws Exception {
					// The new password bean is encrypted before posting, so the server only
					// receives the Base64 ciphertext.
					CommonRsaData data = encryptData(param);
					return getDao().doPost(URLConstants.MODULE_WALLET_SET_PAY_PASSWORD, data, null, Void.class);
				}
			}, callback);
        }
	}

	@Override
	public void updateExemptPwdConfig(final ModuleWalletUpdateExemptPwdParam param, WalletHttpCallback<ModuleWalletUpdateExemptPwdResultInfo> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<ModuleWalletUpdateExemptPwdResultInfo>() {
				@Override
				public ModuleWalletUpdateExemptPwdResultInfo execute() throws Exception {
					// The exempt-password update is encrypted like the other credential calls and
					// returns a result object rather than Void.
					CommonRsaData data = encryptData(param);
					return getDao().doPost(URLConstants.MODULE_WALLET_UPDATE_EXEMPT_PWD_CONFIG, data, null, ModuleWalletUpdateExemptPwdResultInfo.class);
				}
			}, callback);
		}
	}

	@Override
	public void verifyPayOrder(final String orderId, WalletHttpCallback<HashMap> callback) {
		// A null or empty order id ends the call the same way a missing network does: no request
		// is sent and the callback is never called.
		if (!NetworkUtil.checkNetWorkState(context) || orderId == null || "".equals(orderId)) {
			return;
		}
		// The order id goes into this request's own address, not a shared global that a later
		// verifyPayOrder call could overwrite before this request runs.
		httpHelper.doHttpCommand(new WalletStarRequest<HashMap>() {
			@Override
			public HashMap execute() throws Exception {
				// String.replace substitutes every literal "${order_Id}" in the URL template; for
				// orderId "A1" each placeholder becomes "A1". The response is parsed into a raw
				// HashMap.
				return getDao().doGet(URLConstants.MODULE_WALLET_VERIFY_ORDER_REQUEST.replace("${order_Id}", orderId), null, HashMap.class);
			}
		}, callback);
	}

	@Override
	public void withDrawRequest(final String withDrawType, final WithdrawParam param, WalletHttpCallback<Void> callback) {
		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<Void>() {
				@Override
				public Void execute() throws Exception {
					// The global is set before the body is encrypted and posted. The POST uses the
					// same URL constant that queryWithDrawParam reads with a GET.
					BaseParam.putGlobal("withdraw_type", withDrawType);
					CommonRsaData data = encryptData(param);
					return getDao().doPost(URLConstants.MODULE_WALLET_QUERY_WITHDRAW_RESULT, data, null, Void.class);
				}
			}, callback);
		}
	}

	@Override
	public void withDrawRequestForEmoney(final String withDrawType,final WithdrawParam param,WalletHttpCallback<Void> callback) {

		if (NetworkUtil.checkNetWorkState(context)) {
			httpHelper.doHttpCommand(new WalletStarRequest<Void>() {
				@Override
				public Void execute() throws Exception {
					// Same sequence as withDrawRequest, but against the Emoney withdraw endpoint.
					BaseParam.putGlobal("withdraw_type", withDrawType);
					CommonRsaData data = encryptData(param);
					return getDao().doPost(URLConstants.MODULE_WALLET_QUERY_WITHDRAW_RESULT_FOR_EMONEY, data, null, Void.class);
				}
			}, callback);
		}
	
	}

	@Override
	public ModuleWalletLoadingDialog getDialog() {
		// Returns whatever dialog the shared helper holds; this class never creates one itself.
		return httpHelper.getDialog();
	}
	
	/**
	 * 把传入的数据变成要传输的数据
	 */
	private CommonRsaData encryptData(Object obj) throws Exception {
		CommonRsaData data = null;
		String jsonStr;
		String pubKey = null;
		byte[] datas = null;
		
		try {
			jsonStr = FastJsonUtil.obj2json(obj);
			
			data = new CommonRsaData();
			
			// The key is embedded as Base64 text with line breaks, in the form
			// RSAUtils.encryptByPublicKey accepts.
			pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+SJMkWLJ/NiKL6NRsIsjvdzyu\navEnbv+WzsHENko5AFGshfAbmjp19AJ/iaW0Jg1xu0XeEigT4UtnkTEuho8lEgRy\nULltedWgUprEGIwIHnAbJ1GJZCe3NtasaaleOPU67UkkQ9fKGXMujiCUTq1dTnd7\ntOosAeWrPpnOnx6gyQIDAQAB\n";
			// MD5 of the embedded key string is compared with a fixed hex digest. When they
			// differ, encryption is skipped and the returned CommonRsaData carries no data.
			String md5Str = MD5.getMD5(pubKey);
			// only encrypt when the public key matches the expected checksum
			if ("e5dc2de2a2cc7a63d32acdcd50957bbe".equals(md5Str)) {
				// getBytes() uses the platform default charset to turn the JSON into bytes.
				datas = RSAUtils.encryptByPublicKey(jsonStr.getBytes(), pubKey);
				
				// The ciphertext is binary, so it is Base64-encoded before it is placed in the
				// JSON request body.
				data.setData(Base64Utils.encode(datas));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

}
