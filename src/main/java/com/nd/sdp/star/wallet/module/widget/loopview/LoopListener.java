/*
 * Callback that receives the index a LoopView settles on.
 */
package com.nd.sdp.star.wallet.module.widget.loopview;

public interface LoopListener {
 void onItemSelect(int index);
}
