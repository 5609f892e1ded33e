/*
 * Declares a single no-argument callback, onSettingExemptPwd, for implementers to handle.
 */
package com.nd.sdp.star.wallet.module.userinterface;

public interface IWalletPaymentSettingCallBack {
    void onSettingExemptPwd();
}
