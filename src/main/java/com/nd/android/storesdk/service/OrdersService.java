/*
 * Places orders and reads their pay status from the orders resource. Both calls block and throw
 * DaoException.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * The user's orders: placing one, and asking whether one is paid.
 */
public class OrdersService extends RestDao<OrderPostResult> {

    @Override
    protected String getResourceUri() {
        return ServiceConstants.SERVER + "orders";
    }

    public OrderPostResult createOrderPost(OrderPostParam param) throws DaoException {
        // Posts the parameter object as the JSON body; the third argument is passed as null.
        return post(getResourceUri(), param, null, OrderPostResult.class);
    }

    /** The order's pay status: 1 is paid. */
    public Integer searchOrderStatus(String orderId) throws DaoException {
        // Read as a plain Map because only one key is needed.
        Map<?, ?> result = get(getResourceUri() + "/" + orderId + "/status", null, Map.class);
        Object status = result == null ? null : result.get("status");
        // Non-numeric or missing status gives null. For example, {"status":1} gives 1, and
        // {"status":"1"} or no body gives null.
        return status instanceof Number ? ((Number) status).intValue() : null;
    }
}
