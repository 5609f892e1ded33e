/*
 * Declares the listener a payment reports its outcome through: success, failure with its cause,
 * cancel, or still waiting.
 */
package com.nd.android.store.util.pay;

/**
 * A payment of the shop, and how it ends.
 */
public interface Pay {

    interface PayListener {
        void onPaySuccess();

        void onPayFail(Exception e);

        void onPayCancel();

        void onPayWaiting();
    }
}
