package com.nd.uc.thirdLogin;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the UC third-party sign-in SDK: a share/sign-in SDK's callback (WeChat's
 * WXEntryActivity) is written to the log; no third-party sign-in happens in this build.
 */
public final class ThirdLoginManager {
    private static final ThirdLoginManager INSTANCE = new ThirdLoginManager();

    private ThirdLoginManager() {
    }

    public static ThirdLoginManager getInstance() {
        return INSTANCE;
    }

    public void handleIntent(Activity activity) {
        Log.i("ThirdLoginManager", "callback to " + activity.getClass().getName() + ": " + activity.getIntent());
    }
}
