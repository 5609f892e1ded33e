/*
 * Exposes REST get, post, put, patch and delete to JavaScript. Each method reads its arguments
 * from the JSONObject, checks the required ones and forwards them to a JSRestDao built for that
 * call alone, so no state is kept between calls. Results come back as ProtocolUtils strings with
 * double quotes replaced by single quotes. An empty response is still reported as success with the
 * text "result is null", and any exception becomes an error carrying its message.
 */
package com.nd.component.utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.JSRestDao;
import com.nd.smartcan.webview.NativeContext;
import com.nd.smartcan.webview.annotation.JsBridge;

import org.json.JSONObject;

/**
 * 该类功能描述：调用网络访问层的"增删改查"接口;
 */
public class JsRestDaoInterface {

    private static final String TAG = "JsRestDaoInterface";

    /**
     * Only uri is required. objID and param become empty strings when missing, so a get with no
     * objID still reaches the DAO.
     */
    @JsBridge
    public String get(final NativeContext context, final JSONObject param) {
        String strResult = "";
        if (param == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String strUri = param.optString("uri");
        String strObjID = param.optString("objID");
        String strParam = param.optString("param");
        if (TextUtils.isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            return ProtocolUtils.getErrorMessage(false, "uri is null");
        }

        try {
            JSRestDao jsRestDao = new JSRestDao();
            String result = jsRestDao.get(strUri, strObjID, strParam);
            // Unlike the cache bridge, an empty response counts as success, and returnMessage is
            // set to the literal text "result is null".
            if (TextUtils.isEmpty(result)) {
                Logger.w(TAG, "result is null");
                strResult = ProtocolUtils.getSuccessMessage(true,"returnMessage","result is null");
            } else {
                strResult = ProtocolUtils.getSuccessMessage(true, "returnMessage", result.replace("\"", "'"));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
        return strResult;
    }

    /**
     * Requires uri and data, checked in that order; param is optional.
     */
    @JsBridge
    public String post(final NativeContext context, final JSONObject param) {
        String strResult = "";
        if (param == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String strUri = param.optString("uri");
        String strData = param.optString("data");
        String strParam = param.optString("param");
        if (TextUtils.isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            return ProtocolUtils.getErrorMessage(false, "uri is null");
        }
        if (TextUtils.isEmpty(strData)) {
            Logger.w(TAG, "data is null");
            return ProtocolUtils.getErrorMessage(false, "data is null");
        }

        try {
            JSRestDao jsRestDao = new JSRestDao();
            // The DAO receives uri, param, data in that order, while put and patch insert objID
            // after uri.
            String result = jsRestDao.post(strUri, strParam, strData);
            if (TextUtils.isEmpty(result)) {
                Logger.w(TAG, "result is null");
                strResult = ProtocolUtils.getSuccessMessage(true,"returnMessage","result is null");
            } else {
                strResult = ProtocolUtils.getSuccessMessage(true, "returnMessage", result.replace("\"","'"));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
        return strResult;
    }

    /**
     * Requires uri, objID and data, checked in that order, so a call missing both objID and data
     * reports only "objID is null".
     */
    @JsBridge
    public String put(final NativeContext context, final JSONObject param) {
        String strResult = "";
        if (param == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String strUri = param.optString("uri");
        String strData = param.optString("data");
        String strParam = param.optString("param");
        String strObjID = param.optString("objID");
        if (TextUtils.isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            return ProtocolUtils.getErrorMessage(false, "uri is null");
        }
        if (TextUtils.isEmpty(strObjID)) {
            Logger.w(TAG, "objID is null");
            return ProtocolUtils.getErrorMessage(false, "objID is null");
        }
        if (TextUtils.isEmpty(strData)) {
            Logger.w(TAG, "data is null");
            return ProtocolUtils.getErrorMessage(false, "data is null");
        }

        try {
            JSRestDao jsRestDao = new JSRestDao();
            String result = jsRestDao.put(strUri, strObjID, strParam, strData);
            if (TextUtils.isEmpty(result)) {
                Logger.w(TAG, "result is null");
                strResult = ProtocolUtils.getSuccessMessage(true,"returnMessage","result is null");
            } else {
                strResult = ProtocolUtils.getSuccessMessage(true, "returnMessage", result.replace("\"","'"));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
        return strResult;
    }

    /**
     * Needs the same fields as put but checks data before objID, so a call missing both reports
     * "data is null".
     */
    @JsBridge
    public String patch(final NativeContext context, final JSONObject param) {
        String strResult = "";
        if (param == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String strUri = param.optString("uri");
        String strData = param.optString("data");
        String strParam = param.optString("param");
        String strObjID = param.optString("objID");
        if (TextUtils.isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            return ProtocolUtils.getErrorMessage(false, "uri is null");
        }
        if (TextUtils.isEmpty(strData)) {
            Logger.w(TAG, "data is null");
            return ProtocolUtils.getErrorMessage(false, "data is null");
        }
        if (TextUtils.isEmpty(strObjID)) {
            Logger.w(TAG, "objID is null");
            return ProtocolUtils.getErrorMessage(false, "objID is null");
        }

        try {
            JSRestDao jsRestDao = new JSRestDao();
            // Arguments reach the DAO in the same order as in put: uri, objID, param, data.
            String result = jsRestDao.patch(strUri, strObjID, strParam, strData);
            if (TextUtils.isEmpty(result)) {
                Logger.w(TAG, "result is null");
                strResult = ProtocolUtils.getSuccessMessage(true,"returnMessage","result is null");
            } else {
                strResult = ProtocolUtils.getSuccessMessage(true, "returnMessage", result.replace("\"","'"));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
        return strResult;
    }

    /**
     * Requires uri and objID; there is no data field, only the optional param.
     */
    @JsBridge
    public String delete(final NativeContext context, final JSONObject param) {
        String strResult = "";
        if (param == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String strUri = param.optString("uri");
        String strObjID = param.optString("objID");
        String strParam = param.optString("param");
        if (TextUtils.isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            return ProtocolUtils.getErrorMessage(false, "uri is null");
        }
        if (TextUtils.isEmpty(strObjID)) {
            Logger.w(TAG, "objID is null");
            return ProtocolUtils.getErrorMessage(false, "objID is null");
        }

        try {
            JSRestDao jsRestDao = new JSRestDao();
            String result = jsRestDao.delete(strUri, strObjID, strParam);
            if (TextUtils.isEmpty(result)) {
                Logger.w(TAG, "result is null");
                strResult = ProtocolUtils.getSuccessMessage(true,"returnMessage","result is null");
            } else {
                strResult = ProtocolUtils.getSuccessMessage(true, "returnMessage", result.replace("\"", "'"));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
        return strResult;
    }
}
