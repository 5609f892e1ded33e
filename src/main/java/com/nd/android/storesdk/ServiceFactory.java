/*
 * Hands out one instance of each service. The enum constant creates them once, when the class is
 * first used, and every caller gets the same objects.
 */
package com.nd.android.storesdk;

import com.nd.android.storesdk.service.GoodsService;
import com.nd.android.storesdk.service.OrdersService;
import com.nd.android.storesdk.service.PayService;

/**
 * The shop's services.
 */
public enum ServiceFactory {
    /**
     * The single instance; enum semantics keep it unique even across serialization.
     */
    INSTANCE;

    private final GoodsService goodsService = new GoodsService();
    private final OrdersService ordersService = new OrdersService();
    private final PayService payService = new PayService();

    public GoodsService getGoodsService() {
        return goodsService;
    }

    public OrdersService getOrdersService() {
        return ordersService;
    }

    public PayService getPayService() {
        return payService;
    }
}
