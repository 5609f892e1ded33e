/*
 * Jackson fills this from sale_strategy. Both fields are primitives, so missing keys read as 0.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The sale strategy of a goods item: pattern 0 is none, any other limits what the user may still
 * buy to my_quantity.
 */
public class SaleStrategyInfo implements Serializable {

    @JsonProperty("pattern")
    private int pattern;

    /**
     * Only meaningful when pattern is not 0.
     */
    @JsonProperty("my_quantity")
    private int myQuantity;

    public int getPattern() {
        return pattern;
    }

    public int getMyQuantity() {
        return myQuantity;
    }
}
