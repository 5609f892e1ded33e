/*
 * The hints come from the page's properties map, which is empty when the page config or its
 * properties entry is missing. A tap signs in, fires the login event with the uid, and then reads
 * the properties again to choose the next page. A rejected sign-in puts the error on the name
 * field and stays on this page.
 */
package com.nd.sdp.uc;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the sign-in (UC) SDK's login page: signs in under the name typed (no server),
 * sends the container's "uc_on_login_success" event, then opens the page's login_success_page of
 * G_*_pages_pages, or the main tab page where that is empty.
 */
public class UcLoginActivity extends Activity {

    static final String PAGE = "cmp://com.nd.sdp.uc_component/login";

    private EditText mName;
    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Object> properties = properties(PAGE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mName = new EditText(this);
        mName.setHint((String) properties.get("account_hint"));
        mPassword = new EditText(this);
        mPassword.setHint((String) properties.get("psw_hint"));
        Button login = new Button(this);
        login.setText(R.string.launch_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        root.addView(mName);
        root.addView(mPassword);
        root.addView(login);
        setContentView(root);
    }

    @SuppressWarnings("unchecked")
    private void login() {
        try {
            long uid = UCManager.getInstance().login(mName.getText().toString(), mPassword.getText().toString(), null).getUid();
            MapScriptable param = new MapScriptable();
            param.put("uid", uid);
            AppFactory.instance().getIApfEvent().triggerEvent(this, AppFactory.EVENT_LOGIN, param);
        } catch (AccountException e) {
            mName.setError(e.getMessage());
            return;
        }
        String next = (String) properties(PAGE).get("login_success_page");
        if (TextUtils.isEmpty(next)) {
            next = (String) AppFactory.instance().getPageConfig("tab").get("template");
        }
        AppFactory.instance().goPage(this, next);
        finish();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> properties(String page) {
        Map<String, Object> config = AppFactory.instance().getPageConfig(page);
        Object properties = config == null ? null : config.get("properties");
        return properties instanceof Map ? (Map<String, Object>) properties : Collections.<String, Object>emptyMap();
    }
}
