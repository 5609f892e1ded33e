package com.ta.utdid2.a;

import android.content.Context;

import com.ut.device.AidCallback;

import java.util.UUID;

/**
 * Stand-in for the UT analytics SDK's aid source: the aid of an app key, secret and device id is
 * a name-based UUID of the three, made here instead of asked of the SDK's server.
 */
public final class a {

    private static a sInstance;

    private a() {
    }

    public static synchronized a a(Context context) {
        if (sInstance == null) {
            sInstance = new a();
        }
        return sInstance;
    }

    public String a(String appkey, String secret, String utdid) {
        return UUID.nameUUIDFromBytes((appkey + "|" + secret + "|" + utdid).getBytes()).toString();
    }

    public void a(String appkey, String secret, String utdid, AidCallback callback) {
        if (callback != null) {
            callback.onAidEventChanged(AidCallback.EVENT_AID_READY, a(appkey, secret, utdid));
        }
    }
}
