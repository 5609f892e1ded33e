/*
 * Every address hangs off WALLET_SERVER, so changing it moves all of them; BaseParam.putGlobal
 * must be given these key names exactly as spelled.
 */
package com.nd.sdp.star.wallet.utils;

/**
 * The wallet server's addresses; ${key} parts are the values that BaseParam.putGlobal gives.
 */
public final class URLConstants {

    public static final String WALLET_SERVER = "http://wallet.example/v0.1/";

    /**
     * Addresses without placeholders need no binding.
     */
    public static final String MODULE_WALLET_QUERY_EMONEY_BALANCE = WALLET_SERVER + "balances";
    public static final String MODULE_WALLET_QUERY_IS_SETPASSWORD_YET = WALLET_SERVER + "password/status";
    public static final String MODULE_WALLET_SET_PAY_PASSWORD = WALLET_SERVER + "password";
    public static final String MODULE_WALLET_CHECK_PAYMENT_PASSWORD = WALLET_SERVER + "password/actions/check";
    public static final String MODULE_WALLET_FIND_PAYMENT_PASSWORD = WALLET_SERVER + "password/actions/find";
    public static final String MODULE_WALLET_SEND_SMS_CODE_TO_BIND_MOBILE = WALLET_SERVER + "mobile/sms_code";
    public static final String MODULE_WALLET_GET_USER_BIND_MOBILE = WALLET_SERVER + "mobile";
    public static final String MODULE_WALLET_BIND_MOBILE_SMS_CHECK = WALLET_SERVER + "mobile/actions/bind";
    public static final String MODULE_WALLET_MODIFY_MOBILE_SMS_CHECK = WALLET_SERVER + "mobile/actions/check";
    public static final String MODULE_WALLET_CREATE_ORDER = WALLET_SERVER + "charge_orders";
    /**
     * The key here is order_Id with a capital I, unlike orderId in the detail address below.
     */
    public static final String MODULE_WALLET_VERIFY_ORDER_REQUEST = WALLET_SERVER + "charge_orders/${order_Id}/actions/verify";
    /**
     * Two keys, goodPage and goodRows, choose the page of goods and its size.
     */
    public static final String MODUEL_WALLET_GETALL_GOODSLIST = WALLET_SERVER + "goods?page=${goodPage}&rows=${goodRows}";
    public static final String MODULE_WALLET_GET_PROTOCOL_PAGE = WALLET_SERVER + "protocols/charge";
    public static final String MODULE_WALLET_GET_DYNAMIC_KEY = WALLET_SERVER + "dynamic_key";
    public static final String MODULE_WALLET_PAY_CONSUME_ORDER = WALLET_SERVER + "consume_orders/actions/pay";
    /**
     * The key _code starts with an underscore; the update address below has no placeholder.
     */
    public static final String MODULE_WALLET_EXEMPT_PWD_CONFIG = WALLET_SERVER + "exempt_configs/${_code}";
    public static final String MODULE_WALLET_UPDATE_EXEMPT_PWD_CONFIG = WALLET_SERVER + "exempt_configs";
    /**
     * Seven keys, all starting with orderdetail_, match the seven values of
     * GetOrderDetailRequestParam; the query key type takes the order type and operate_type takes
     * the operation.
     */
    public static final String MODULE_WALLET_GET_ORDER_LIST = WALLET_SERVER + "orders?page=${orderdetail_page}"
            + "&rows=${orderdetail_rows}&year=${orderdetail_year}&month=${orderdetail_month}&type=${orderdetail_type}"
            + "&operate_type=${orderdetail_operateType}&channel=${orderdetail_channel}";
    public static final String MODULE_WALLET_GET_ORDER_DETAIL = WALLET_SERVER + "orders/${orderId}";
    /**
     * This address and the next share the key withdraw_type.
     */
    public static final String MODULE_WALLET_QUERY_WITHDRAW_RESULT = WALLET_SERVER + "withdraws/${withdraw_type}";
    public static final String MODULE_WALLET_QUERY_WITHDRAW_RESULT_FOR_EMONEY = WALLET_SERVER + "emoney_withdraws/${withdraw_type}";

    private URLConstants() {
    }
}
