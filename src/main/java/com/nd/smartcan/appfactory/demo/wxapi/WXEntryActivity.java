/*
 * Acts as a pass-through: onCreate hands this activity to the third-party login manager, then
 * finishes immediately, so no screen of its own is shown.
 */
package com.nd.smartcan.appfactory.demo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.uc.thirdLogin.ThirdLoginManager;

/**
 * 微信回调入口，交给第三方登录处理后关闭
 */
public class WXEntryActivity extends Activity {

    /**
     * 构造函数
     */
    public WXEntryActivity() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThirdLoginManager.getInstance().handleIntent(this);
        this.finish();
    }

}
