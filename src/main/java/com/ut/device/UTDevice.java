/*
 * Static facade over device identifiers: getUtdid forwards to com.ta.utdid2.device.UTDevice.
 */
package com.ut.device;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.ta.utdid2.a.a;

public class UTDevice {

	public UTDevice() {
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static String getUtdid(Context context) {
		return com.ta.utdid2.device.UTDevice.getUtdid(context);
    }
	
	public static String getAid(String appkey,String secret, Context ctx) {
        // The app key, secret and a freshly fetched utdid go to the object that a.a(ctx) returns;
        // getAidAsync does the same but reports through an AidCallback.
        return a.a(ctx).a(appkey, secret,getUtdid(ctx));
    }

	public static void getAidAsync(String appkey, String secret,Context ctx, AidCallback callback) {
        a.a(ctx).a(appkey, secret,getUtdid(ctx), callback);
    }
	
}
