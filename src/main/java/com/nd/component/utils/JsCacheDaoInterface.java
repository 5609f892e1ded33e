/*
 * Exposes a JavaScript bridge onto one JSCacheDao, so web code can read lists and single records
 * through the cache, search cached list entries, and clear or recycle the caches. Each @JsBridge
 * method takes the NativeContext and a JSONObject of arguments. It validates the fields it needs
 * and turns each outcome into a ProtocolUtils success or error string. Synchronous methods return
 * that string directly, while the async ones return nothing and report through the context: data
 * with callListener, completion with success and failures with fail. Payload strings have every
 * double quote turned into a single quote before being wrapped.
 */
package com.nd.component.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.IJSDataRetrieveListener;
import com.nd.smartcan.frame.dao.JSCacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.webview.NativeContext;
import com.nd.smartcan.webview.annotation.JsBridge;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类功能描述：调用缓存数据访问层的接口;
 */
public class JsCacheDaoInterface {

    private static final String TAG = "JsCacheDaoInterface";
    /**
     * One DAO is created with the bridge object and shared by every method below, so list, get,
     * search, clear and recycle calls all act on the same instance.
     */
    private JSCacheDao mJsCacheDao = new JSCacheDao();

    /**
     * 同步的获取数据列表。
     */
    @JsBridge
    public String syncList(final NativeContext context, final JSONObject param){
        // A null argument object is rejected before any field is read, since calling optString on
        // null would throw a NullPointerException.
        if (param == null){
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String strResult = "";
        // optString yields an empty string for any missing key, so absent fields reach the
        // emptiness checks below as empty rather than null.
        String strUri = param.optString("uri");
        String strUriParam = param.optString("uriParam");
        String strReqParam = param.optString("reqParam");
        // A missing or non-boolean isForce reads as false.
        boolean isForce = param.optBoolean("isForce");
        String guid = param.optString("guid");
        // Checks run reqParam, then uri, then guid, and only the first empty one is reported;
        // uriParam is never checked and may be passed through empty.
        if (TextUtils.isEmpty(strReqParam)){
            Logger.w(TAG, "reqParam is null");
            return ProtocolUtils.getErrorMessage(false, "reqParam is null");
        }
        if (TextUtils.isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            return ProtocolUtils.getErrorMessage(false, "uri is null");
        }
        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            return ProtocolUtils.getErrorMessage(false, "guid is null");
        }
        try {
            // An empty or null result from the DAO is treated as a failure rather than an empty
            // list; a DaoException is reported with its own message instead.
            String result = mJsCacheDao.list(strUri, strUriParam, strReqParam, isForce, guid);
            if (TextUtils.isEmpty(result)) {
                Logger.w(TAG, "fail to get result,please check the param");
                return ProtocolUtils.getErrorMessage(false, "fail to get result,please check the param");
            } else {
                // Every double quote in the payload becomes a single quote, so a result such as
                // {"id":1} is wrapped as {'id':1}.
                strResult = ProtocolUtils.getSuccessMessage(true, "returnMessage" , result.replace("\"", "'"));
            }
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
        return strResult;
    }

    /**
     * 异步的获取数据列表。
     */
    @JsBridge
    public void asyncList(final NativeContext context, final JSONObject param){
        // Same checks in the same order as syncList, but failures go to context.fail followed by a
        // return, because the caller waits on the context rather than on a return value.
        if (param == null){
            Logger.w(TAG, "param is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        String strUri = param.optString("uri");
        String strUriParam = param.optString("uriParam");
        String strReqParam = param.optString("reqParam");
        boolean isForce = param.optBoolean("isForce");
        String guid = param.optString("guid");
        if (TextUtils.isEmpty(strReqParam)){
            Logger.w(TAG, "reqParam is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "reqParam is null"));
            return;
        }
        if (TextUtils.isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "uri is null"));
            return;
        }
        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "guid is null"));
            return;
        }

        try {
            // Turns each DAO callback into a bridge message: cache and server data go out through
            // callListener, completion through success and errors through fail. Data messages are
            // therefore kept separate from the closing success.
            IJSDataRetrieveListener listener = new IJSDataRetrieveListener() {
                @Override
                public void onCacheDataRetrieve(String strListData, String strGlobalField, boolean expire) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("listData",strListData);
                        json.put("globalField",strGlobalField);
                        json.put("expire",expire);
                    } catch (JSONException e) {
                        context.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
                    }
                    context.callListener(ProtocolUtils.getSuccessMessage(true, "returnMessage", json.toString().replace("\"","'")));
                }

                @Override
                public void onServerDataRetrieve(String strListData, String strGlobalField) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("listData",strListData);
                        json.put("globalField",strGlobalField);
                    } catch (JSONException e) {
                        context.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
                    }
                    context.callListener(ProtocolUtils.getSuccessMessage(true, "returnMessage", json.toString().replace("\"","'")));
                }

                @Override
                public void done() {
                    // Sends a bare success with no payload, because the data itself is delivered
                    // through callListener.
                    context.success(ProtocolUtils.getSuccessMessage(true));
                }

                @Override
                public void onException(Exception e) {
                    context.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
                }

                @Override
                public Handler getCallBackLooperHandler() {
                    return null;
                }
            };
            // Only a DaoException thrown while starting the request is caught here; errors the DAO
            // reports later arrive through onException instead.
            mJsCacheDao.list(strUri, listener, strUriParam, strReqParam, isForce, guid);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            context.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }
    }

    /**
     * 根据whereCondition同步的查询List的缓存。
     */
    @JsBridge
    public String searhListCache(final NativeContext context, final JSONObject param){
        if (param == null){
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String strResult = "";
        String whereCondition = param.optString("whereCondition");
        // optInt gives 0 for a missing key, so an absent page becomes page 0 and passes, while an
        // absent pageSize becomes 0 and is rejected below.
        int page = param.optInt("page");
        int pageSize = param.optInt("pageSize");
        String guid = param.optString("guid");
        if (TextUtils.isEmpty(whereCondition)) {
            Logger.w(TAG, "whereCondition is null");
            return ProtocolUtils.getErrorMessage(false, "whereCondition is null");
        }
        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            return ProtocolUtils.getErrorMessage(false, "guid is null");
        }
        // page must be at least 0 and pageSize at least 1: page 0 with pageSize 20 proceeds, while
        // pageSize 0 returns the error.
        if (page < 0) {
            Logger.w(TAG, "page < 0");
            return ProtocolUtils.getErrorMessage(false, "page < 0");
        }
        if (pageSize <= 0) {
            Logger.w(TAG, "pageSize <= 0");
            return ProtocolUtils.getErrorMessage(false, "pageSize <= 0");
        }
        try {
            // Unlike syncList, an empty result is not an error here, since an empty list yields
            // []. The catch takes any Exception, including a JSONException from put or a
            // NullPointerException raised by the loop if the list is null.
            List<String> listStr = mJsCacheDao.searhListCache(whereCondition, page, pageSize, guid);
            JSONArray jsonArray = new JSONArray();
            int i = 0;
            // Entries are stored at indices 0, 1, 2… in the list's iteration order, so ["a","b"]
            // is returned as ['a','b'] after the quote swap.
            for (String str : listStr) {
                jsonArray.put(i++,str);
            }
            strResult = ProtocolUtils.getSuccessMessage(true, "returnMessage", jsonArray.toString().replace("\"","'"));
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
        return strResult;
    }

    /**
     * 同步的获取数据。
     */
    @JsBridge
    public String syncGet(final NativeContext context, final JSONObject param){
        if (param == null){
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String strResult = "";
        String strUri = param.optString("uri");
        // syncGet requires only uri and guid; param may be passed through empty.
        String strParam = param.optString("param");
        boolean isForce = param.optBoolean("isForce");
        String guid = param.optString("guid");
        if (TextUtils.isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            return ProtocolUtils.getErrorMessage(false, "uri is null");
        }
        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            return ProtocolUtils.getErrorMessage(false, "guid is null");
        }
        try {
            // As in syncList, an empty result from the DAO is reported as an error rather than a
            // success.
            String result = mJsCacheDao.get(strUri, strParam, isForce, guid);
            if (TextUtils.isEmpty(result)) {
                Logger.w(TAG, "fail to get result,please check the param");
                return ProtocolUtils.getErrorMessage(false, "fail to get result,please check the param");
            } else {
                strResult = ProtocolUtils.getSuccessMessage(true, "returnMessage", result.replace("\"", "'"));
            }
        } catch (DaoException e) {
            Logger.e(TAG, e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
        return strResult;
    }

    /**
     * 异步的获取数据。
     */
    @JsBridge
    public void asyncGet(final NativeContext context, final JSONObject param){
        // Validation mirrors syncGet, with failures routed to context.fail and an early return.
        if (param == null){
            Logger.w(TAG, "param is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return;
        }
        String strUri = param.optString("uri");
        String strParam = param.optString("param");
        boolean isForce = param.optBoolean("isForce");
        String guid = param.optString("guid");
        if (TextUtils.isEmpty(strUri)) {
            Logger.w(TAG, "uri is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "uri is null"));
            return;
        }
        if (TextUtils.isEmpty(guid)) {
            Logger.w(TAG, "guid is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "guid is null"));
            return;
        }
        try {
            // Behaves like the listener in asyncList: cache and server data go to callListener,
            // done goes to success and exceptions go to fail.
            IJSDataRetrieveListener listener = new IJSDataRetrieveListener() {
                @Override
                public void onCacheDataRetrieve(String strListData, String strGlobalField, boolean expire) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("listData",strListData);
                        json.put("globalField",strGlobalField);
                        json.put("expire",expire);
                    } catch (JSONException e) {
                        context.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
                    }
                    context.callListener(ProtocolUtils.getSuccessMessage(true, "returnMessage", json.toString().replace("\"","'")));
                }

                @Override
                public void onServerDataRetrieve(String strListData, String strGlobalField) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("listData",strListData);
                        json.put("globalField",strGlobalField);
                    } catch (JSONException e) {
                        context.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
                    }
                    context.callListener(ProtocolUtils.getSuccessMessage(true, "returnMessage", json.toString().replace("\"","'")));
                }

                @Override
                public void done() {
                    context.success(ProtocolUtils.getSuccessMessage(true));
                }

                @Override
                public void onException(Exception e) {
                    context.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
                }

                @Override
                public Handler getCallBackLooperHandler() {
                    return null;
                }
            };
            // Only a DaoException raised by this call itself is caught below.
            mJsCacheDao.get(strUri, listener, strParam, isForce, guid);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            context.fail(ProtocolUtils.getErrorMessage(false, e.getMessage()));
        }
    }

    /**
     * 清除List队列的缓存。
     */
    @JsBridge
    public String clearListCache(final NativeContext context, final JSONObject param){
        // param is ignored and no fields are validated; the method returns either a plain success
        // or an error carrying the exception message.
        String strResult = "";
        try {
            mJsCacheDao.clearListCache();
            strResult = ProtocolUtils.getSuccessMessage(true);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
        return strResult;
    }

    /**
     * 清除Detail队列的缓存。
     */
    @JsBridge
    public String clearDetailCache(final NativeContext context, final JSONObject param){
        String strResult = "";
        try {
            // Same shape as clearListCache, but it calls the DAO's detail-cache clear.
            mJsCacheDao.clearDetailCache();
            strResult = ProtocolUtils.getSuccessMessage(true);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
        return strResult;
    }

    /**
     * 回收缓存。
     */
    @JsBridge
    public String recycle(final NativeContext context, final JSONObject param){
        String strResult = "";
        try {
            // Like the two clear methods, recycle ignores param and reports only success or the
            // exception message.
            mJsCacheDao.recycle();
            strResult = ProtocolUtils.getSuccessMessage(true);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return ProtocolUtils.getErrorMessage(false, e.getMessage());
        }
        return strResult;
    }
}
