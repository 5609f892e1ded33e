/*
 * onInit copies the share settings into a new map, publishes it through the static field the
 * invitation pages read, and starts background fetches where the server switches are on; getPage
 * answers only for the module's page name.
 */
package com.nd.sdp.android.inviting;

import android.content.Context;

import com.nd.sdp.android.inviting.presenter.impl.MainPresenter;
import com.nd.sdp.android.inviting.view.activity.InvitingListActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The inviting component: keeps the share settings of its properties in mPropertyMap (the QR code
 * and web addresses fetched again from the server where "ServerShareQR" / "ServerShareJumpWebURL"
 * say so) and opens the invitation list, its page "inviting".
 */
public class InvitingComponent extends ComponentBase {

    /**
     * Null until onInit runs; pages reading it before then throw NullPointerException.
     */
    public static Map<String, String> mPropertyMap;

    private static final String[] SHARE_KEYS = {PropertyKeys.INVITE_SHARE_APP, PropertyKeys.INVITE_SHARE_TITLE,
            PropertyKeys.INVITE_SHARE_ID, PropertyKeys.INVITE_SHARE_IMG_URL, PropertyKeys.INVITE_SHARE_SMS,
            PropertyKeys.INVITE_SHARE_QR, PropertyKeys.INVITE_SHARE_WEB_URL, PropertyKeys.INVITE_SHARE_CONTENT};

    @Override
    public void onInit() {
        Map<String, String> properties = new HashMap<>();
        for (String key : SHARE_KEYS) {
            String value = getProperty(key);
            // Unset properties are left out, so a later get for them returns null.
            if (value != null) {
                properties.put(key, value);
            }
        }
        // Assigned only once filled, replacing any map from an earlier onInit.
        mPropertyMap = properties;
        MainPresenter presenter = new MainPresenter();
        // Both switches default to false; the current value, possibly null, is passed with a key
        // word for the server and the property key.
        if (getPropertyBool(PropertyKeys.INVITE_SHARE_QR_SERVER, false)) {
            presenter.startBackground(properties.get(PropertyKeys.INVITE_SHARE_QR), "qrcode", PropertyKeys.INVITE_SHARE_QR);
        }
        if (getPropertyBool(PropertyKeys.INVITE_SHARE_WEB_URL_SERVER, false)) {
            presenter.startBackground(properties.get(PropertyKeys.INVITE_SHARE_WEB_URL), "h5", PropertyKeys.INVITE_SHARE_WEB_URL);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any other page name gives null, so this component opens no page for it.
        if (ToConfig.MODULE_NAME.equals(pageUri.getPageName())) {
            return new PageWrapper(InvitingListActivity.class.getName(), pageUri);
        }
        return null;
    }
}
