/*
 * Posts a set of request-signing values to the users/actions/valid path under the org base URL and
 * reads the reply as AuthInfo. ParamAuthInfo is the request body, a plain holder whose six private
 * fields are written to JSON under snake_case names, with getters for Java callers.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.AuthInfo;

class AuthUserDao extends RestDao<AuthInfo> {

    AuthUserDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // authUser appends its path to this exact value, so changing it moves every request this
        // DAO makes.
        return "${OrgBaseUrl}";
    }

    AuthInfo authUser(ParamAuthInfo paramAuthInfo) throws DaoException {
        StringBuilder ss = new StringBuilder(getResourceUri());
        ss.append("/users/actions/valid");

        // Sends paramAuthInfo as the POST body and maps the response to AuthInfo; a failed call
        // surfaces as the declared DaoException.
        return post(ss.toString(), paramAuthInfo, null, AuthInfo.class);
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    static final class ParamAuthInfo {

        @JsonProperty("app_id")
        private String mAppId;

        @JsonProperty("mac")
        private String mMac;

        @JsonProperty("nonce")
        private String mNonce;

        @JsonProperty("http_method")
        private String mHttpMethod;

        @JsonProperty("request_uri")
        private String mRequestUri;

        @JsonProperty("host")
        private String mHost;

        @JsonIgnore
        boolean isValid() {
            return true;
        }

        /**
         * Leaves every field null; only the six-argument constructor fills them.
         */
        ParamAuthInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Stores each argument as given, with no null or format checks.
         */
        ParamAuthInfo(String appId,
                      String mac,
                      String nonce,
                      String httpMethod,
                      String requestUri,
                      String host) {
            mAppId = appId;
            mMac = mac;
            mNonce = nonce;
            mHttpMethod = httpMethod;
            mRequestUri = requestUri;
            mHost = host;
        }

        String getAppId() {
            return mAppId;
        }

        String getMac() {
            return mMac;
        }

        String getNonce() {
            return mNonce;
        }

        String getHttpMethod() {
            return mHttpMethod;
        }

        String getRequestUri() {
            return mRequestUri;
        }

        String getHost() {
            return mHost;
        }
    }
}
