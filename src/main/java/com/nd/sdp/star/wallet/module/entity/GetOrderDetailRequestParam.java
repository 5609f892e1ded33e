/*
 * A plain holder with no JSON names: its seven values line up with the seven query keys of
 * URLConstants.MODULE_WALLET_GET_ORDER_LIST. Only page, rows and the order type can be set.
 */
package com.nd.sdp.star.wallet.module.entity;

/**
 * Which bills to list: the page and its size, the month, the kind, the operation and the channel
 * (empty: any).
 */
public class GetOrderDetailRequestParam {

    /**
     * Page and rows start at 0 until they are set.
     */
    private int page;
    private int rows;
    /**
     * Year, month, operation and channel have no setters, so they always keep these empty
     * defaults.
     */
    private String year = "";
    private String month = "";
    private String orderType = "";
    private String operateType = "";
    private String channel = "";

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getChannel() {
        return channel;
    }
}
