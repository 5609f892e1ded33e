/*
 * Gate used before actions that need a signed-in account.
 */
package com.nd.hy.android.elearning.util;

import android.support.v4.app.FragmentManager;

import com.nd.hy.android.elearning.data.utils.UCManagerUtil;
import com.nd.hy.android.elearning.R;

/**
 * Whether a signed-in user may go on; a guest is told to sign in first.
 */
public class LoginValidateUtil {

    public static boolean loginValidate(FragmentManager fragmentManager) {
        if (UCManagerUtil.isUserLogin()) {
            return true;
        }
        // Callers must stop when false comes back; the toast is the only feedback given.
        ToastUtil.toast(R.string.ele_login_first);
        return false;
    }
}
