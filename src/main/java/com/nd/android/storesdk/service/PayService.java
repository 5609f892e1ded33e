/*
 * Posts a pay request for an existing order and returns the charge to hand to payment.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * Paying an order that is placed already, through a pay channel.
 */
public class PayService extends RestDao<OrderPostResult> {

    @Override
    protected String getResourceUri() {
        // Same base as OrdersService; payment is an action under an order.
        return ServiceConstants.SERVER + "orders";
    }

    public OrderPostResult payOrderPost(String orderId, String payChannel, String ip) throws DaoException {
        // Two keys only; a null channel or ip is still put into the map.
        Map<String, String> body = new HashMap<String, String>();
        body.put("payment_channel", payChannel);
        body.put("ip", ip);
        // For order 42 this posts to orders/42/actions/pay under the server base.
        return post(getResourceUri() + "/" + orderId + "/actions/pay", body, null, OrderPostResult.class);
    }
}
