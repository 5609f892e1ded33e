package com.ut.device;

/**
 * Stand-in for the UT analytics SDK's aid callback: told the aid once it is known.
 */
public interface AidCallback {
    int EVENT_AID_READY = 1000;

    void onAidEventChanged(int event, String aid);
}
