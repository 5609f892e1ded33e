package com.nd.android.storesdk.bean.goods;

/**
 * A goods item of the Buddhist-services (foshi) shop, as its detail page shows it.
 */
public class FoShiDetailInfo extends GoodsDetailInfo {
}
