package com.nd.sdp.star.wallet.module.entity;

/**
 * The second step of finding a payment password; no screen of the app takes it.
 */
public class ModuleWalletFindPaymentPasswordCheckParam {
}
