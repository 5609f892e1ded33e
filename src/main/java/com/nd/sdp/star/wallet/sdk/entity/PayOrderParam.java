/*
 * Jackson writes the four fields as uid, order_id, password and sign; the signature must be made
 * last, from the other three fields, and then set.
 */
package com.nd.sdp.star.wallet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.security.MD5;

/**
 * A payment of an order from the wallet: who pays, the order, the payment password (empty where
 * payment is password-free), and the signature made with the dynamic key.
 */
public class PayOrderParam {

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("order_id")
    private String orderId;

    @JsonProperty("password")
    private String password;

    @JsonProperty("sign")
    private String sign;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOrder_id(String orderId) {
        this.orderId = orderId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /** The signature of the payment with the key: the MD5 of its fields and the key. */
    public String getMd5str(String key) {
        // The text is fixed in order and separators, e.g. uid 7, order A1, password p and key K
        // give "uid=7&order_id=A1&password=p&key=K"; sign is not part of it, any other order gives
        // another digest, and a null field enters as the word null.
        return MD5.getMD5("uid=" + uid + "&order_id=" + orderId + "&password=" + password + "&key=" + key);
    }
}
