package com.nd.sdp.star.wallet.module.entity;

/**
 * The state of an e-money withdrawal; the app reads none of its fields (withdrawing is not open).
 */
public class QueryWithrawResultInfoForEmoney {
}
