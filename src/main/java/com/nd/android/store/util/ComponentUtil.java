/*
 * Helpers around the component framework: a registration check that treats an empty key as
 * unregistered and otherwise asks AppFactory for the component, and a jump to the account
 * component's login page. The constants hold the component protocol, the IM component key and its
 * contact-chooser page.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class ComponentUtil {

    public static final String CMP_PROTOCOL = "cmp://";

    public static final String CMP_IM_KEY = "com.nd.social.im";
    public static final String CMP_IM_CONTACT_LIST = "cmp://com.nd.social.im/contact_choose";

    /**
     * Boolean.FALSE unboxes to false, so the print never runs.
     */
    public ComponentUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 组件是否已经被注册（可用）
     * @param componentKey 组件key
     * @return 组件是否已经被注册
     */
    public static boolean isCmpRegistered(String componentKey) {
        return !TextUtils.isEmpty(componentKey) && AppFactory.instance().getComponent(componentKey) != null;
    }

    /**
     * 跳转到登陆界面(uc组件)
     * @param context context
     */
    public static void goToLogin(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=fasle");
    }
}
