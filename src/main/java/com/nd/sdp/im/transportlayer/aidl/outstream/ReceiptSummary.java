package com.nd.sdp.im.transportlayer.aidl.outstream;

import android.os.Parcelable;

/**
 * The receipts of a conversation's messages, as the transport hands them over in a bundle.
 */
public interface ReceiptSummary extends Parcelable {
}
