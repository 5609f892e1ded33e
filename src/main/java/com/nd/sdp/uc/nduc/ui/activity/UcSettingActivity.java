package com.nd.sdp.uc.nduc.ui.activity;

import android.os.Bundle;

import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;
import com.nd.sdp.uc.nduc.view.setting.SettingViewModel;

/**
 * The UC settings: the list of SettingViewModel, from which its other views open.
 */
public class UcSettingActivity extends NdUcBaseMvvmActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            switchFragment(SettingViewModel.getFragment(), SettingViewModel.getCreateBundle());
        }
    }
}
