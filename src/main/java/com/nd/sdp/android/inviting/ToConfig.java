/*
 * Constants for wiring up this module: a host key, method name and module name marked required,
 * and the class name of InvitingComponent.
 */
package com.nd.sdp.android.inviting;

import com.nd.sdp.imapp.fix.Hack;

public class ToConfig {
    //serverNet 必填
    public static final String HOST_KEY  = "serverNet";
    //必填
    public static final String METHOD_NAME = "invitingIndex";
    //inviting 必填
    public static final String MODULE_NAME = "inviting";

    /**
     * Taken from the class itself, so renaming or moving InvitingComponent keeps this value
     * correct.
     */
    public static final String COMPONENT_URL = InvitingComponent.class.getName();

    public ToConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
