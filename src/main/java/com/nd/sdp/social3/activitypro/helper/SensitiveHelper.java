/*
 * Thin static wrappers over SensitiveFilterHelper for this component: checking text fields for
 * sensitive words, and telling the user when a local or server-side check rejects content. Each
 * method forwards directly, adding only the context-based lookup of the component name.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.widget.EditText;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.sensitive.support.ISensitiveFilter;
import com.nd.social3.sensitive.support.SensitiveFilterHelper;

import java.util.List;

public class SensitiveHelper {
    public SensitiveHelper() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static void processSensitive(Context context, List<EditText> list, ISensitiveFilter filter) {
        // The component name string from resources is passed as the first argument, alongside the
        // fields and the filter callback.
        SensitiveFilterHelper.processSensitive(context.getString(R.string.act_component_name), list, filter);
    }

    public static void errorToast(Context context) {
        SensitiveFilterHelper.toastError(context);
    }

    public static boolean isSensitiveError(Throwable e) {
        return SensitiveFilterHelper.isSensitiveException(e);
    }

    public static void serviceErrorToast(Context context, DaoException e) {
        SensitiveFilterHelper.handleServerSensitive(context, e);
    }
}
