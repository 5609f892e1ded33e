/*
 * Holds one lazily created, process-wide holder for the text-editor censor settings used by this
 * module. INSTANCE() creates the holder on its first call. getDefault() builds one anonymous
 * NewMultipleCensorActionDelegate on its first call and returns that same object on every later
 * call, so all callers share one configuration.
 */
package com.nd.sdp.android.appraise.censor;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_texteditor.framework.censor.action.multi.MultipleCensorActionDelegate;
import com.nd.module_texteditor_censor_plugin.sdk.NewMultipleCensorActionDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 内容过滤, 过滤指定内容
 */

public class GlobalCensorDelegate {
    private static GlobalCensorDelegate sInstance;
    /**
     * Built on the first getDefault() call and cached, so later calls return the same object
     * instead of building a new one.
     */
    private NewMultipleCensorActionDelegate mDefault;

    /** 敏感词审核使用的 scope code **/
    public static final String COMPONENT_NAME = "教育-辅助-评价（新）";
    /**KEY_SENSITIVE_SCOPE_CODE 用来设置敏感词的code,做审核用的。 **/
    public static final String KEY_SENSITIVE_SCOPE_CODE = "KEY_SENSITIVE_SCOPE_CODE";
    public static final GlobalCensorDelegate INSTANCE() {
        if (sInstance == null) {
            sInstance = new GlobalCensorDelegate();
        }
        return sInstance;
    }

    private GlobalCensorDelegate() {

    }

    public MultipleCensorActionDelegate getDefault() {
        if (mDefault == null) {
            mDefault = new NewMultipleCensorActionDelegate() {
                String scopeCode = "";

                @Override
                public String getScopeCode() {
                    // Returns the fixed COMPONENT_NAME constant; the scopeCode field above is
                    // never read.
                    return COMPONENT_NAME;
                }

                @Override
                public boolean isAutoShowErrorToast() {
                    // Returns false, and getErrorToastMessage below supplies the localized text
                    // from app resources.
                    return false;
                }

                @Override
                public String getErrorToastMessage() {
                    // Looks the string up through the application context on each call.
                    return AppContextUtils.getContext().getString(R.string.apc_censor_check_error);
                }

                @Override
                public String getHighlightTag() {
                    return "HL";
                }

                @Override
                public int getReplaceStrategy() {
                    return 18;
                }
            };
        }
        return mDefault;
    }

}
