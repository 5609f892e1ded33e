/*
 * Exposes account and organization services to web pages as bridge calls that take a JSON
 * parameter object and answer with ProtocolUtils success or error strings. Some calls return that
 * string directly: getMACContent, getCurrentUserId, getCurrentUser and isGuest. login and logout
 * report through the NativeContext success and fail callbacks on the calling thread. The user,
 * org-node and amount lookups hand their work to the shared network executor and call the context
 * back from that thread once the DAO answers. The class keeps no state between calls, so calls may
 * come in any order, with the current login state held by UCManager.
 */
package com.nd.component.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.webview.NativeContext;
import com.nd.smartcan.webview.annotation.JsBridge;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the log tag, so every bridge call depends only on its parameter and on the UCManager
 * and DAO singletons.
 */
public class MACContentJsInterface {

    private final static String TAG = "MACContentJsInterface";

    /**
     * Builds a MAC authorization header value for a URL and HTTP method by letting UCManager sign
     * a request delegate, then returns it under the returnMessage key.
     */
    @JsBridge
    public String getMACContent(NativeContext context, JSONObject param) {
        String result;
        if (null == param) {
            Logger.w(TAG, "param is null");
            result = ProtocolUtils.getErrorMessage(false, "param is null");
        } else {
            // optString yields an empty string for an absent key, so the isEmpty checks below
            // reject both missing and blank url or method.
            String url = param.optString("url");
            String method = param.optString("method");

            Logger.w(TAG, "MACContentJsInterface getMACContent" + url + " method " + method);
            if (TextUtils.isEmpty(url)) {
                result = ProtocolUtils.getErrorMessage(false, "url param  is null");
            } else if (TextUtils.isEmpty(method)) {
                result = ProtocolUtils.getErrorMessage(false, "method param  is null");
            } else {
                try {
                    // map the HTTP method name to the request delegate's method code
                    int methodCode = 0;
                    // Names are matched case-insensitively, so "post" and "POST" both give code 1;
                    // DEPRECATED_GET_OR_POST maps to -1 and the rest run from 0 for GET to 7 for
                    // PATCH.
                    if ("DEPRECATED_GET_OR_POST".equalsIgnoreCase(method)) {
                        methodCode = -1;
                    } else if ("GET".equalsIgnoreCase(method)) {
                        methodCode = 0;
                    } else if ("POST".equalsIgnoreCase(method)) {
                        methodCode = 1;
                    } else if ("PUT".equalsIgnoreCase(method)) {
                        methodCode = 2;
                    } else if ("DELETE".equalsIgnoreCase(method)) {
                        methodCode = 3;
                    } else if ("HEAD".equalsIgnoreCase(method)) {
                        methodCode = 4;
                    } else if ("OPTIONS".equalsIgnoreCase(method)) {
                        methodCode = 5;
                    } else if ("TRACE".equalsIgnoreCase(method)) {
                        methodCode = 6;
                    } else if ("PATCH".equalsIgnoreCase(method)) {
                        methodCode = 7;
                    } else {
                        // An unknown name returns at once with an error, so no request delegate is
                        // built and UCManager is never called.
                        Logger.e(TAG, "invalid method : " + method);
                        return ProtocolUtils.getErrorMessage(false,
                                "invalid method valid method[GET,POST,PUT,DELETE,HEAD,OPTIONS,PATCH,DEPRECATED_GET_OR_POST]");
                    }
                    // The delegate pairs the target URL with the method code, giving UCManager
                    // what it needs to compute the signature for this exact request.
                    IRequestDelegate iClientResource = new RequestDelegateImpl(new ClientResource(url),methodCode);

                    String returnMessage = UCManager.getInstance().getMACContent(iClientResource,false);
                    // The signing result must parse as a JSON object; if it does not, the
                    // JSONException lands in the catch below and becomes an error message.
                    JSONObject returnObj = new JSONObject(returnMessage);
                    // Each value gets a backslash and a double quote appended, and absent fields
                    // fall back to an empty string, so the pieces can be concatenated straight
                    // into the header.
                    String id = returnObj.optString("access_token", "") + "\\\"";
                    String nonce = returnObj.optString("nonce", "") + "\\\"";
                    String mac = returnObj.optString("mac", "") + "\\\"";

                    // For access_token abc, nonce n1 and mac m1 this yields MAC
                    // id=\"abc\",nonce=\"n1\",mac=\"m1\" with the backslashes kept literally in
                    // the string.
                    returnMessage = "MAC id=\\\"" + id + ",nonce=\\\"" + nonce + ",mac=\\\"" + mac;
                    result = ProtocolUtils.getSuccessMessage(true, "returnMessage", returnMessage);
                } catch (Exception e) {
                    Logger.e(TAG, "getMACContent" + e.getMessage());
                    result = ProtocolUtils.getErrorMessage(false, "调用出错" + e.getMessage());
                }
            }
        }
        return result;
    }


    @JsBridge
    public void getUserById(final NativeContext context, JSONObject param) {
        if (null == param) {
            Logger.w(TAG, "param is null");
            // This null-parameter failure is wrapped by ProtocolUtils, whereas the org lookups
            // below fail with the bare text.
            context.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
        } else {

            // Absent keys default to uid 0, an empty realm and force false, and these are passed
            // on to UCManager unchanged.
            final long uid = param.optLong("uid");
            final String realm = param.optString("realm");
            final boolean force = param.optBoolean("force");

            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        User user = UCManager.getInstance().getUserById(uid, realm, force);
                        // A null user is reported as success with an empty object "{}", not as a
                        // failure.
                        String result = null == user ? "{}" : Json2Std.getObectMapper().writeValueAsString(user);
                        context.success(result);
                    } catch (DaoException | JsonProcessingException e) {
                        context.fail(e.getMessage());
                    }
                }
            });

        }
    }

    @JsBridge
    public String getCurrentUserId(NativeContext context, JSONObject param) {
        String result;
        // Both the current user and its User object must be present; otherwise the page receives
        // the no-login error.
        if (null != UCManager.getInstance().getCurrentUser() && null != UCManager.getInstance().getCurrentUser().getUser()) {
            result = ProtocolUtils.getSuccessMessage(true, "uid", String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()));
        } else {
            result = ProtocolUtils.getErrorMessage(false, "no login");
        }
        return result;
    }


    @JsBridge
    public void getUsers(final NativeContext context, JSONObject param) {
        if (null == param) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
        } else {
            final long orgId = param.optLong("orgId");
            final long nodeId = param.optLong("nodeId");
            // Absent size or pageNum default to 0 and go to the DAO as they are, so the paging
            // rules for 0 are the DAO's.
            final int size = param.optInt("size");
            final int pageNum = param.optInt("pageNum");

            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<User> users = UCDaoFactory.getInstance().newUserDao().list(orgId, nodeId, size, pageNum);
                        String result = null == users ? "[]" : Json2Std.getObectMapper().writeValueAsString(users);
                        // A null list becomes {"items":[]}; a list of two users becomes
                        // {"items":[{...},{...}]}.
                        result = "{\"items\":" + result + "}";
                        context.success(result);
                    } catch (DaoException | JsonProcessingException e) {
                        context.fail(e.getMessage());
                    }
                }
            });
        }
    }

    @JsBridge
    public void getSubOrgNodes(final NativeContext context, JSONObject param) {
        if (null == param) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
        } else {
            final long orgId = param.optLong("orgId");
            final long nodeId = param.optLong("nodeId");
            final int size = param.optInt("size");
            final int pageNum = param.optInt("pageNum");

            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<OrgNode> orgNodes = UCDaoFactory.getInstance().newOrgNodeDao().list(orgId, nodeId, size, pageNum);
                        String result = null == orgNodes ? "[]" : Json2Std.getObectMapper().writeValueAsString(orgNodes);
                        result = "{\"items\":" + result + "}";
                        context.success(result);
                    } catch (DaoException | JsonProcessingException e) {
                        context.fail(e.getMessage());
                    }
                }
            });
        }
    }


    @JsBridge
    public void getSubNodeAmount(final NativeContext context, JSONObject param) {
        if (null == param) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
        } else {
            final long orgId = param.optLong("orgId");
            final long nodeId = param.optLong("nodeId");
            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        long ret = 0;
                        // Only a positive nodeId selects the node-level count; an absent nodeId
                        // reads as 0 and so falls to the organization-level count for orgId.
                        if (nodeId > 0) {
                            ret = UCDaoFactory.getInstance().newOrgNodeDao().getSubNodeAmount(orgId, nodeId);
                        } else {
                            ret = UCDaoFactory.getInstance().newOrganizationDao().getSubNodeAmount(orgId);
                        }

                        // A count of 5 is sent as {"node_amount":5}.
                        String result = "{\"node_amount\":" + ret + "}";
                        context.success(result);
                    } catch (DaoException e) {
                        context.fail(e.getMessage());
                    }
                }
            });
        }
    }

    @JsBridge
    public void getUserAmount(final NativeContext context, JSONObject param) {
        if (null == param) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
        } else {
            final long orgId = param.optLong("orgId");
            final long nodeId = param.optLong("nodeId");
            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        long ret = 0;
                        if (nodeId > 0) {
                            ret = UCDaoFactory.getInstance().newOrgNodeDao().getUserAmount(orgId, nodeId);
                        } else {
                            ret = UCDaoFactory.getInstance().newOrganizationDao().getUserAmount(orgId);
                        }

                        // A count of 12 is sent as {"user_amount":12}.
                        String result = "{\"user_amount\":" + ret + "}";
                        context.success(result);
                    } catch (DaoException e) {
                        context.fail(e.getMessage());
                    }
                }
            });
        }
    }


    @JsBridge
    public String getCurrentUser(NativeContext context, JSONObject param) {
        String result;
        if (null == param) {
            Logger.w(TAG, "param is null");
            result = ProtocolUtils.getErrorMessage(false, "param is null");
        } else {
            // force only affects the getUserInfo call below; the basic User object is read as
            // cached.
            final boolean force = param.optBoolean("force");
            try {
                CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                if (null == currentUser) {
                    // Unlike the other error paths in this class, this one passes true as the
                    // first argument to getErrorMessage.
                    result = ProtocolUtils.getErrorMessage(true, "current user  is null");
                } else {
                    JSONObject currentUserJson = new JSONObject();
                    JSONObject userJson = convertUsertoJson(currentUser.getUser());
                    // Both user parts go through convertUsertoJson, so a null user or user info
                    // becomes an empty object instead of failing.
                    JSONObject userinfoJson = convertUsertoJson(currentUser.getUserInfo(force));

                    currentUserJson.put("user", userJson);
                    // The key is written as user_infp, and pages reading this object must use that
                    // exact name.
                    currentUserJson.put("user_infp", userinfoJson);
                    currentUserJson.put("login_time", currentUser.getLoginTime());

                    // mac_token is always present and stays an empty object when there is no
                    // token, so readers can rely on the key existing.
                    JSONObject macJson = new JSONObject();
                    MacToken macToken = currentUser.getMacToken();
                    if (null != macToken) {
                        macJson.put("access_token", macToken.getAccessToken());
                        macJson.put("current_time", macToken.getCurrentTime());
                        macJson.put("expire_at", macToken.getExpireAt());
                        macJson.put("mac_algorithm", macToken.getMacAlgorithm());
                        macJson.put("mac_key", macToken.getMacKey());
                        macJson.put("refresh_token", macToken.getRefreshToken());

                    }
                    currentUserJson.put("mac_token", macJson);

                    Date date = currentUser.getRefreshTokenTime();
                    if (null != date) {
                        // Added only when a refresh time exists, formatted with Date.toString
                        // rather than as a number.
                        currentUserJson.put("refresh_token_time", date.toString());
                    }

                    // The third-party parameter and login-info sections are each added only when
                    // present, so their keys may be missing altogether.
                    IThirdLoginParam thirdLoginParam = currentUser.getThirdLoginParam();
                    if (null != thirdLoginParam) {
                        JSONObject thirdloginJson = new JSONObject();
                        thirdloginJson.put("app_key", thirdLoginParam.getAppKey());
                        thirdloginJson.put("app_secret", thirdLoginParam.getAppSecret());
                        thirdloginJson.put("extra_info", thirdLoginParam.getExtraInfo());
                        thirdloginJson.put("platform_type", thirdLoginParam.getPlatformType());
                        thirdloginJson.put("redirect_url", thirdLoginParam.getRedirectURL());
                        thirdloginJson.put("scope", thirdLoginParam.getScope());
                        currentUserJson.put("third_login_param", thirdloginJson);
                    }

                    IThirdPlatformLoginInfo thirdPlatformLoginInfo = currentUser.getTPLoginInfo();
                    if (null != thirdPlatformLoginInfo) {
                        JSONObject thirdPlatformJson = new JSONObject();
                        thirdPlatformJson.put("user_id", thirdPlatformLoginInfo.getUserID());
                        thirdPlatformJson.put("access_token", thirdPlatformLoginInfo.getAccessToken());
                        thirdPlatformJson.put("refresh_token", thirdPlatformLoginInfo.getRefreshToken());
                        thirdPlatformJson.put("invalid_time", thirdPlatformLoginInfo.getInvalidTime());

                        currentUserJson.put("third_platform_login_info", thirdPlatformJson);
                    }

                    // Every double quote in the serialized object, including any inside values, is
                    // replaced by a single quote before it is embedded, so the text is no longer
                    // strict JSON.
                    result = ProtocolUtils.getSuccessMessage(true, "returnMessage", currentUserJson.toString().replace("\"", "'"));

                }


            } catch (Exception e) {
                Logger.e(TAG, "getCurrentUser" + e.getMessage());
                result = ProtocolUtils.getErrorMessage(false, "调用出错" + e.getMessage());
            }

        }

        return result;
    }


    @JsBridge
    public String isGuest(NativeContext context, JSONObject param) {
        String result;
        try {
            boolean isguest = UCManager.getInstance().isGuest();
            result = ProtocolUtils.getSuccessMessage(true, "is_guest", "" + isguest);
        } catch (Exception e) {
            Logger.e(TAG, "isGuest" + e.getMessage());
            result = ProtocolUtils.getErrorMessage(false, "调用出错" + e.getMessage());
        }

        return result;
    }


    @JsBridge
    public void login(NativeContext context, JSONObject param) {
        if (null == param) {
            Logger.w(TAG, "param is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
        } else {
            // Fields are checked in the order loginName, password, orgName, and the first empty
            // one ends the call with its own error.
            String loginName = param.optString("loginName");
            if (TextUtils.isEmpty(loginName)) {
                context.fail(ProtocolUtils.getErrorMessage(false, "loginName param  is null"));
            } else {
                String password = param.optString("password");
                if (TextUtils.isEmpty(password)) {
                    context.fail(ProtocolUtils.getErrorMessage(false, "password param  is null"));
                } else {
                    String orgName = param.optString("orgName");
                    if (TextUtils.isEmpty(orgName)) {
                        context.fail(ProtocolUtils.getErrorMessage(false, "orgName param  is null"));
                    } else {
                        try {
                            // The token fields, server time and uid of the result are copied into
                            // a flat JSON object.
                            LoginResult loginResult = UCManager.getInstance().login(loginName, password, orgName);
                            JSONObject json = new JSONObject();
                            json.put("access_token", loginResult.getAccessToken());
                            json.put("refresh_token", loginResult.getRefreshToken());
                            json.put("expire_at", loginResult.getExpireAt());
                            json.put("mac_algorithm", loginResult.getMacAlgorithm());
                            json.put("mac_key", loginResult.getMacKey());
                            json.put("server_time", loginResult.getServerTime());
                            json.put("uid", loginResult.getUid());

                            // As in getCurrentUser, double quotes are swapped for single quotes
                            // before the object is wrapped.
                            context.success(ProtocolUtils.getSuccessMessage(true, "returnMessage", json.toString().replace("\"", "'")));
                        } catch (Exception e) {
                            Logger.w(TAG, e.getMessage());
                            context.fail(ProtocolUtils.getErrorMessage(false, "调用出错:" + e.getMessage()));
                        }
                    }
                }
            }
        }
    }

    @JsBridge
    public void logout(NativeContext context, JSONObject param) {
        if (null == param) {
            Logger.w(TAG, "param is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
        } else {
            // An absent flag reads as false, so no logout broadcast is requested unless the page
            // asks for one.
            boolean sendLogoutSuccessBroadcast = param.optBoolean("sendLogoutSuccessBroadcast");
            try {
                UCManager.getInstance().logout(context.getActivity(),sendLogoutSuccessBroadcast);
                context.success(ProtocolUtils.getSuccessMessage(true));
            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
                context.fail(ProtocolUtils.getErrorMessage(false, "调用出错:" + e.getMessage()));
            }
        }
    }


    /**
     * Turns a User into a JSON object with its id, names and two extra-info maps; used for both
     * parts of getCurrentUser.
     */
    private JSONObject convertUsertoJson(User user) throws JSONException {
        JSONObject json = new JSONObject();

        // A null user yields an empty object, not null, so callers can always put the result.
        if (null != user) {
            json.put("user_id", user.getUid());
            json.put("user_name", user.getUserName());
            json.put("nick_name", user.getNickName());
            json.put("nick_name_full", user.getNickNameFull());
            json.put("nick_name_short", user.getNickNameShort());

            Map<String, Object> realmExInfo = user.getRealmExInfo();

            JSONObject realjson = new JSONObject();
            // A null extra-info map still produces an empty realm_exinfo object, keeping the key
            // present for every non-null user.
            if (null != realmExInfo) {
                for (Map.Entry<String, Object> entry : realmExInfo.entrySet()) {
                    realjson.put(entry.getKey(), entry.getValue());
                }
            }
            json.put("realm_exinfo", realjson);

            Map<String, Object> orgExInfo = user.getOrgExInfo();
            JSONObject orgjson = new JSONObject();
            // The org extra-info map is copied entry by entry the same way, so org_exinfo is
            // likewise always present.
            if (null != orgExInfo) {
                for (Map.Entry<String, Object> entry : orgExInfo.entrySet()) {
                    orgjson.put(entry.getKey(), entry.getValue());
                }
            }
            json.put("org_exinfo", orgjson);
        }
        return json;
    }
}
