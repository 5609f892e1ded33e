/*
 * Checked exception with no message or cause; only the no-argument constructor exists.
 */
package com.nd.sdp.entiprise.activity.sdk.lbs;

import com.nd.sdp.imapp.fix.Hack;

public class ActLBSException extends Exception {
    public ActLBSException() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
