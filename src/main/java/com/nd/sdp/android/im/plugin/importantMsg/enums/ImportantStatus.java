/*
 * The two states a decorator chooses between when it draws an important row.
 */
package com.nd.sdp.android.im.plugin.importantMsg.enums;

/**
 * Whether the receivers confirmed an important message.
 */
public enum ImportantStatus {
    CONFIRMED, UN_CONFIRMED
}
