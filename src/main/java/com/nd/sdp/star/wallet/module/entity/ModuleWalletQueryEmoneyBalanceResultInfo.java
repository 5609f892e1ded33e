/*
 * Jackson fills the array from items, one EmoneyBalanceItem each; it is null when the key is
 * absent.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's balances, one per wallet channel.
 */
public class ModuleWalletQueryEmoneyBalanceResultInfo {

    @JsonProperty("items")
    private EmoneyBalanceItem[] items;

    public EmoneyBalanceItem[] getItems() {
        return items;
    }
}
