package com.nd.paysdk.model;

/** Stand-in for the 99 pay center SDK (not served by any registry): how a payment ended. */
public enum PayState {
    PAY_SUCC, PAY_PENDING, PAY_CANCEL, PAY_FAIL
}
