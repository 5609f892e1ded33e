/*
 * Maps the server's integer codes to enums. Unknown codes fall back to a default instead of
 * failing.
 */
package com.nd.android.storesdk;

/**
 * The codes that the shop's server uses for goods types and order statuses.
 */
public final class ServiceConstants {

    /** The shop's server. */
    public static final String SERVER = "http://mall.example/v0.1/";

    private ServiceConstants() {
    }

    public enum GOODS_TYPE {
        REAL(0), VIRTUAL(1);

        /**
         * The server's code; the lookups below read it directly, which Java allows for a private
         * field of a nested enum.
         */
        private final int value;

        GOODS_TYPE(int value) {
            this.value = value;
        }
    }

    public enum ORDER_STATUS {
        WAIT_PAY(0), WAIT_SEND(1), WAIT_RECEIVE(2), FINISH_ORDER(3), RETURN_BACK_GOODS_ORDER(4), CLOSED_ORDER(5);

        private final int value;

        ORDER_STATUS(int value) {
            this.value = value;
        }
    }

    /** The goods type of the code; an unknown code is virtual goods. */
    public static GOODS_TYPE getGoodsType(int type) {
        return type == GOODS_TYPE.REAL.value ? GOODS_TYPE.REAL : GOODS_TYPE.VIRTUAL;
    }

    /** The order status of the code; an unknown code is a closed order. */
    public static ORDER_STATUS getOrderStatus(int status) {
        // A linear scan over the six statuses. For example, 2 gives WAIT_RECEIVE.
        for (ORDER_STATUS s : ORDER_STATUS.values()) {
            if (s.value == status) {
                return s;
            }
        }
        return ORDER_STATUS.CLOSED_ORDER;
    }
}
