package com.nd.android.storesdk.bean.order;

/**
 * An order as its detail page shows it.
 */
public class OrderDetail extends OrderSummary {
}
