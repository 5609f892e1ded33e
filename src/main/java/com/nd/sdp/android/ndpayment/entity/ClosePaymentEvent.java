package com.nd.sdp.android.ndpayment.entity;

/**
 * Posted on the event bus when a payment has ended, so that the payment's screens close.
 */
public class ClosePaymentEvent {
}
