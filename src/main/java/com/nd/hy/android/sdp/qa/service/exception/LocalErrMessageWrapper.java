/*
 * Turns a server error-code string into a message from the app's own string resources. It returns
 * null when the code is empty, when no app context is available, or when no matching string
 * resource exists.
 */
package com.nd.hy.android.sdp.qa.service.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.frame.util.AppContextUtils;

public class LocalErrMessageWrapper {

    private LocalErrMessageWrapper() {

    }


    public static String findLocalErrMessage(String errcode) {

        if (!TextUtils.isEmpty(errcode)) {

            // SDKCENSOR/CONTAIN_HARMONY_WORD 转为 ele_qa_err_msg_sdkcensor_contain_harmony_word
            String localErrMsgId = errcode.toLowerCase().replaceAll("/", "_");
            // Example: "A/B" becomes "a_b" and then "ele_qa_err_msg_a_b", which must be the name
            // of a string resource in the app package.
            localErrMsgId = "ele_qa_err_msg_" + localErrMsgId;


            Context context = AppContextUtils.getContext();
            int errMsgId;
            if (context != null) {
                // getIdentifier looks the name up at runtime and returns 0 when no resource of
                // that name and type exists.
                errMsgId = context.getResources().getIdentifier(localErrMsgId, "string",
                        context.getPackageName());

                // no local message defined for this code
                if (errMsgId == 0) {
                    return null;
                }

                return context.getResources().getString(errMsgId);
            }
        }
        return null;

    }

}
