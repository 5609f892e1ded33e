package com.nd.sdp.uc.nduc.model;

import android.databinding.ObservableInt;
import android.view.View;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The third-party sign-in row: shown where the sign-in service offers third-party sign-in.
 */
public class ThirdLoginModel {

    private final ObservableInt mVisibility = new ObservableInt(
            UCManager.getInstance().isloginThirdPlatform() ? View.VISIBLE : View.GONE);

    public ObservableInt getVisibility() {
        return mVisibility;
    }
}
