/*
 * Callback that receives the code of the pay channel the user tapped.
 */
package com.nd.sdp.android.paychannelview.out;

/**
 * Hears the pay channel that the user chose.
 */
public interface PayChannelChangeListener {

    void onPayChannelChange(String payChannel);
}
