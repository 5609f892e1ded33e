/*
 * Turns a DaoException into a message for the user. The server error code, with '/' replaced by
 * '_', is looked up as a string resource of the same name. A code with no matching resource falls
 * back to the caller's unknown-error text with the code appended. The out-of-service code is the
 * exception: it uses the server's own message. An exception without extra error info is mapped by
 * its connection status instead. The public overloads resolve the fallback text and set
 * needAppendCode to true before reaching the private worker.
 */
package com.nd.android.meui.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.meui.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 错误信息帮助类
 */
public class ErrMsgHelper {

    /**未开通的错误码*/
    private static final String MYPAGE_OUT_OF_SERVICE = "MYPAGE/OUT_OF_SERVICE";
    
    /**
     * 获取报错错误码
     * @param daoException
     * @return
     */
    public static String getDaoExceptionErrCode(DaoException daoException) {
        String errCode = "";
        if (daoException != null && daoException.getExtraErrorInfo() != null) {
            String strCode = daoException.getExtraErrorInfo().getCode();
            if (!TextUtils.isEmpty(strCode)) {
                // Example: "MYPAGE/OUT_OF_SERVICE" becomes "MYPAGE_OUT_OF_SERVICE". A null
                // exception, missing extra info or empty code returns the empty string.
                errCode = strCode.replace("/", "_"); 
            }
        }
        return errCode;
    }

    /**
     * 获取DaoException错误信息
     * @param context
     * @param e
     * @return
     */
    public static String getDaoExceptionErrMsg(Context context, DaoException e) {
        return getDaoExceptionErrMsg(context, e, R.string.me_unknown_err, true);
    }
    
    /**
     * 获取DaoException错误信息
     * @param context
     * @param e
     * @return
     */
    public static String getDaoExceptionErrMsg(Context context, DaoException e, int unknownErrId) {
        return getDaoExceptionErrMsg(context, e, unknownErrId, true);
    }
    
    /**
     * 获取DaoException错误信息
     * @param context
     * @param e
     * @param unknownErrStr 未知错误(要显示的错误信息)
     * @return
     */
    public static String getDaoExceptionErrMsg(Context context, DaoException e, String unknownErrStr) {
        return getDaoExceptionErrMsg(context, e, unknownErrStr, true);
    }
    
    /**
     * 获取DaoException错误信息
     * @param context
     * @param e
     * @param unknownErrId 未知错误
     * @param needAppendCode 是否附加错误码
     * @return
     */
    public static String getDaoExceptionErrMsg(Context context, DaoException e, int unknownErrId, boolean needAppendCode) {
        if (context == null) {
            // Without a context the fallback resource cannot be resolved, so an empty string is
            // returned.
            return "";
        }
        return getDaoExceptionErrMsg(context, e, context.getString(unknownErrId), needAppendCode);
    }

    /**
     * 获取DaoException错误信息
     * @param context
     * @param e
     * @param unknownErr 未知错误(要显示的错误信息)
     * @param needAppendCode 是否附加错误码
     * @return
     */
    private static String getDaoExceptionErrMsg(Context context, DaoException e, String unknownErr, boolean needAppendCode) {
        String errMsg = unknownErr;
        if(context != null && e != null){
            ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
            if (extraErrorInfo != null) {
                String errCode = extraErrorInfo.getCode();
                if (!TextUtils.isEmpty(errCode)) {
                    // A result of 0 means no string resource is named after the code.
                    int strId = getStrIdByName(context, errCode.replace("/", "_"));
                    if (strId==0) {
                        // This compares the raw code, not the underscore form. Example: for an
                        // unmatched code "X/Y" with fallback "Unknown error", the result is
                        // "Unknown error : X/Y".
                        if (errCode.equals(MYPAGE_OUT_OF_SERVICE)) {
                            //服务未开通
                            errMsg = extraErrorInfo.getMessage();
                        }else {
                            //未处理的错误码
                            errMsg += " : " + errCode;
                        }
                    }else {
                        //已处理的错误码
                        errMsg =context.getString(strId);
                    } 
                }
            }else {
            	//根据Status类型来进行初步的错误处理
            	Status status = e.getStatus();
            	// Status codes not listed below keep the fallback text unchanged.
            	int statusCode = status.getCode();
            	if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
            		errMsg = context.getString(R.string.waf_status_network_connection_failed);
            	} else if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
            		errMsg = context.getString(R.string.waf_status_network_connection_timeout);
            	} else if (statusCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            		errMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
            	} else if (statusCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
            		errMsg = context.getString(R.string.waf_status_unknown_error);
            	}
            }
        }
        return errMsg;
    }
    
    /**
     * 获取错误码在strings里面对应的Id（便于获取对应的错误提示语）
     * @param context
     * @param name
     * @return
     */
    public static int getStrIdByName(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        // getIdentifier returns 0 when the app package has no string resource with that name.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
