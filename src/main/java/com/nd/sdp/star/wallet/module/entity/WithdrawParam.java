package com.nd.sdp.star.wallet.module.entity;

/**
 * A withdrawal; the app sends none (withdrawing is not open).
 */
public class WithdrawParam {
}
