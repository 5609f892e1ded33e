/*
 * Holds one censor delegate for question-and-answer input, made on first use. It is set up with
 * this component's scope code, no automatic error toast, a localized error message, a highlight
 * tag and a replace strategy. Callers go through INSTANCE() and then getDefault(), and both return
 * the same object on later calls.
 */
package com.nd.hy.android.sdp.qa.censor;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_texteditor.framework.censor.action.multi.MultipleCensorActionDelegate;
import com.nd.module_texteditor_censor_plugin.sdk.NewMultipleCensorActionDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 问答输入的敏感词检查
 */
public class GlobalCensorDelegate {

    /** 敏感词审核使用的 scope code **/
    public static final String COMPONENT_NAME = "教育-辅助-问答";

    private static GlobalCensorDelegate sInstance;
    private NewMultipleCensorActionDelegate mDefault;

    private GlobalCensorDelegate() {
    }

    public static GlobalCensorDelegate INSTANCE() {
        if (sInstance == null) {
            sInstance = new GlobalCensorDelegate();
        }
        return sInstance;
    }

    public MultipleCensorActionDelegate getDefault() {
        // Made on the first call and reused afterwards, so every caller shares one delegate.
        if (mDefault == null) {
            mDefault = new NewMultipleCensorActionDelegate() {
                @Override
                public String getScopeCode() {
                    return COMPONENT_NAME;
                }

                @Override
                public boolean isAutoShowErrorToast() {
                    // The delegate shows no toast by itself; getErrorToastMessage supplies the
                    // text for the caller to show.
                    return false;
                }

                @Override
                public String getErrorToastMessage() {
                    // Looked up from the application context on each call, so the text follows the
                    // current resources.
                    return AppContextUtils.getContext().getString(R.string.ele_qa_censor_request_content_error);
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
