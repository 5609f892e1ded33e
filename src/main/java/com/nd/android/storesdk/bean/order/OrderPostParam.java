/*
 * The request body of a new order, built through setters and serialized by Jackson. NON_NULL drops
 * null fields from the JSON, so the Integer and reference fields left unset are not sent at all.
 * The primitive fields are always sent, as 0 or false when unset. OrdersService.createOrderPost
 * posts it.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.dao.bean.OrderPostBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A new order as it is posted to the shop.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OrderPostParam {

    /**
     * The order lines; each OrderPostBean names a goods item, a SKU and a quantity.
     */
    @JsonProperty("items")
    private List<OrderPostBean> items;
    @JsonProperty("payment_channel")
    private String payChannel;
    @JsonProperty("address_id")
    private String addressId;
    /**
     * A primitive, so an unset goods amount is still sent as 0.0.
     */
    @JsonProperty("goods_amount")
    private double goodsAmount;
    @JsonProperty("ship_fee")
    private double shipfee;
    /**
     * Also always sent; it is not computed here from goods_amount and ship_fee.
     */
    @JsonProperty("amount")
    private double amount;
    @JsonProperty("remark")
    private String remark;
    /**
     * A primitive boolean, so it is sent as false unless set.
     */
    @JsonProperty("is_from_cart")
    private boolean isFromCart;
    /**
     * Sent as 0 when unset, unlike deliveryType below.
     */
    @JsonProperty("pickup_type")
    private int pickupType;
    /**
     * Boxed so that, left unset, it is left out of the JSON; the setter takes a plain int.
     */
    @JsonProperty("delivery_type")
    private Integer deliveryType;
    /**
     * Stays null and unsent until setSelfTakeParam is called.
     */
    @JsonProperty("self_take")
    private Map<String, String> selfTake;
    @JsonProperty("ip")
    private String ip;
    /**
     * Boxed like deliveryType: omitted unless set.
     */
    @JsonProperty("ticket_deduction")
    private Integer ticketDeduction;
    @JsonProperty("shop_id")
    private Integer shopId;

    public void setItems(List<OrderPostBean> items) {
        this.items = items;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setGoodsAmount(double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setShipfee(double shipfee) {
        this.shipfee = shipfee;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIsFromCart(boolean isFromCart) {
        this.isFromCart = isFromCart;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /** The self-take station and who takes the goods there. */
    public void setSelfTakeParam(String stId, String contactPerson, String contactPhone) {
        // Each call replaces the whole map. The LinkedHashMap sends st_id, contact_person and
        // contact_phone in that order.
        selfTake = new LinkedHashMap<String, String>();
        selfTake.put("st_id", stId);
        selfTake.put("contact_person", contactPerson);
        selfTake.put("contact_phone", contactPhone);
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setTicketDeduction(int ticketDeduction) {
        this.ticketDeduction = ticketDeduction;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
