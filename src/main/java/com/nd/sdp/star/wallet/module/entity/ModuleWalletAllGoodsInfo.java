/*
 * Jackson fills the list from the answer's items key; it stays null when that key is absent.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The amounts that the wallet can be charged with.
 */
public class ModuleWalletAllGoodsInfo {

    @JsonProperty("items")
    private java.util.List<ModuleWalletGoodInfo> items;

    public java.util.List<ModuleWalletGoodInfo> getItems() {
        return items;
    }
}
