/*
 * Declares the asynchronous wallet operations an implementation carries out against the server:
 * payment-password setup, checks and recovery, SMS verification, E-coin balance and dynamic key,
 * charge and consume orders, withdrawals and their status, password-exempt settings, order
 * history, goods paging and the charge protocol. Every operation returns void and delivers its
 * outcome through a WalletHttpCallback typed with its result entity, so callers must read data in
 * the callback rather than from a return value. Operations typed with Void carry no payload beyond
 * completion. Two further members expose a loading dialog and a flag about it.
 */
package com.nd.sdp.star.wallet.module.cmd;

import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItem;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailResultInfo;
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
import com.nd.sdp.star.wallet.utils.WalletHttpCallback;

import java.util.HashMap;

/**
 * Withdrawals come in two parallel pairs: withDrawRequest with queryWithDrawParam, and the E-coin
 * variants. Each request takes a currency string plus a WithdrawParam, and each status query is
 * keyed only by an order-number string. Order history splits the same way, with a paged list built
 * from a GetOrderDetailRequestParam and a single item fetched by order number. verifyPayOrder is
 * the only call whose callback carries a raw HashMap, so its result keys are untyped and left to
 * the implementation. In queryGoodList, pageNo comes before pageSize in the parameter list.
 */
public interface ModuleWalletServerInf {

    /**
     * Only a setter is declared, so the flag's current value cannot be read back through this
     * interface.
     */
    public void setIsShowingLoadingDialog(boolean isShowingLoadingDialog);

    /**
     * Returns the dialog held by the implementation. ModuleWalletSmsInf declares an identical
     * getDialog, so one class implementing both interfaces satisfies them with a single method and
     * a single dialog.
     */
    public ModuleWalletLoadingDialog getDialog();

    /**
     * 查询是否设置了支付密码
     *
     * @param callback
     */
    public void queryIsSetPassword(final WalletHttpCallback<ModuleWalletQueryIsSetPasswordResultInfo> callback);

    /**
     * 设置支付密码
     */
    public void setPayPassword(ModuleWalletSetttingPasswordBean requestBean, final WalletHttpCallback<Void> callback);

    /**
     * 查询E币余额
     */
    public void queryEmoney(final WalletHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo> callback);

    /**
     * 绑定手机号之验证短信验证码
     */
    public void bindMobileSmsVeryfy(ModuleWalletCheckSmsCodeParam requestBean, final WalletHttpCallback<Void> callback);

    /**
     * 找回/修改支付密码, 第一步: 验证原手机号短信验证码
     */
    public void modifyMobileSmsVerify(ModuleWalletCheckSmsCodeParam requestBean, final WalletHttpCallback<Void> callback);

    /**
     * 找回支付密码第二步
     * @param requestBean
     * @param callback
     */
    public void findPaymentPasswordCheck(ModuleWalletFindPaymentPasswordCheckParam requestBean, final WalletHttpCallback<Void> callback);

    /**
     * 验证支付密码
     */
    public void checkPayPassword(ModuleWalletPaymentPasswordCheckParam param, final WalletHttpCallback<PasswordCheckResult> callback);

    /**
     * 创建订单 充值
     */
    public void createOrder(CreateOrderRequestBean param, final WalletHttpCallback<WalletChargeOrderResultInfo> callback);

    /**
     * 提现请求
     */
    public void withDrawRequest(String currency,WithdrawParam param, final WalletHttpCallback<Void> callback);

    /**
     * 获取E币账户动态加密KEY
     */
    public void getDynamicKey(final WalletHttpCallback<ModuleWalletGetDynamicKeyResultInfo> callback);

    /**
     * 查询运营方配置项详情接口
     */
    public void queryExemptPwdConfig(String sceneCode, final WalletHttpCallback<ModuleWalletExemptPwdInfo> callback);

    /**
     * 修改消费免密配置
     * 开启or关闭免密支付
     */
    public void updateExemptPwdConfig(ModuleWalletUpdateExemptPwdParam param, final WalletHttpCallback<ModuleWalletUpdateExemptPwdResultInfo> callback);


    /**
     * E币提现申请
     *
     * @param withdrawParam
     * @param callback
     */
    public void withDrawRequestForEmoney(String currency, WithdrawParam withdrawParam, final WalletHttpCallback<Void> callback);

    /**
     * E币提现状态查询
     *
     * @param orderNo
     * @param callback
     */
    public void queryWithDrawParamForEmoney(String orderNo, final WalletHttpCallback<QueryWithrawResultInfoForEmoney> callback);

    //查询订单列表
    public void queryOrderList(GetOrderDetailRequestParam param, WalletHttpCallback<BillNoDetailResultInfo> callback);

    //查询订单详情
    public void queryOrderDetail(String orderNo, WalletHttpCallback<BillNoDetailOrderItem> callback);
    /**
     * 提现的状态
     *
     * @param orderNo
     * @param callback
     */
    public void queryWithDrawParam(String orderNo, final WalletHttpCallback<QueryWithrawResultInfo> callback);

    /**
     * 交易 -- 钱包支付接口
     */
    public void payConsumeOrder(PayOrderParam param, WalletHttpCallback<PayOrderResultInfo> callback);

    /**
     * 获取所有的商品列表接口
     *
     * @param callback
     * @param pageNo
     * @param pageSize
     */
    public void queryGoodList(int pageNo, int pageSize, WalletHttpCallback<ModuleWalletAllGoodsInfo> callback);

    /**
     * 充值协议获取接口
     *
     * @param callback
     */
    public void getProtocolUrl(final WalletHttpCallback<WalletGetProtocolResultInfo> callback);

    /**
     * 校验充值订单请求接口
     */
    void verifyPayOrder(String orderNO, WalletHttpCallback<HashMap> callback);

}
