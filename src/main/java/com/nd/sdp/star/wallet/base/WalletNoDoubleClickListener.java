/*
 * Click listener base that forwards a click to onNoDoubleClick only when more than 1000 ms have
 * passed since the last forwarded click.
 */
package com.nd.sdp.star.wallet.base;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public abstract  class WalletNoDoubleClickListener implements View.OnClickListener {  
    public static final int MIN_CLICK_DELAY_TIME = 1000;  
    private long lastClickTime = 0;  

    public WalletNoDoubleClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
  
    /**
     * The comparison is strict. With the last accepted click at 5000 ms, a click at 5800 or at
     * exactly 6000 is dropped and one at 6001 is passed on; dropped clicks do not reset the timer.
     */
    @Override  
    public void onClick(View v) {  
        long currentTime = Calendar.getInstance().getTimeInMillis();  
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {  
            lastClickTime = currentTime;  
            onNoDoubleClick(v);  
        }  
    }  
  
    public abstract void onNoDoubleClick(View v);  
}
