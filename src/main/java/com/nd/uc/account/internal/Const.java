/*
 * Holds the SDK-wide constants: data-sync timing and limits, special ids, the HTTP config key
 * paired with its URL placeholder, and the preferences name. It also holds default country code
 * and language, and the list field that is encrypted. Nested interfaces group the encryption
 * types, degrade request kinds, error messages and codes, and MAC token error codes, so callers
 * compare against one shared set of values.
 */
package com.nd.uc.account.internal;

import android.text.format.DateUtils;

import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.Collections;
import java.util.List;

/**
 * <p>Title: 常量类</p>
 * <p>Description: 全局常量类</p>
 */
public interface Const {

    /**
     * One day in milliseconds: 86,400,000.
     */
    long SYNC_EXPIRED_TIME = DateUtils.DAY_IN_MILLIS * 1;// 数据有效时间间隔：1天

    long ROOT_ID = 0L;
    int MAX_THREAD_SYNC_DATA = 4;
    /**
     * -1 marks a missing id and is kept apart from ROOT_ID, which is 0.
     */
    long INVALID_ID = -1L;
    int LIMIT = 50;

    // http config
    String HTTP_CONFIG_KEY_BASE_URL = "BaseUrl";
    String HTTP_CONFIG_KEY_AGREEMENT_BASE_URL = "AgreementBaseUrl";

    /**
     * This is HTTP_CONFIG_KEY_BASE_URL wrapped in "${...}". CurrentUser builds request paths from
     * it, and Configuration binds the real base URL under that key.
     */
    String URL_KEY_BASE_URL = "${BaseUrl}";

    // SP名称
    String SHARED_PREFERENCES_NAME = "NDUC_SP_DATA";

    String DEFAULT_COUNTRY_CODE = "+86";

    String DEFAULT_LANG = "zh_cn";

    /**
     * list的数据加密字段
     */
    List<String> ENCRYPT_ITEMS = Collections.singletonList("items");

    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
        return true;
    }

    /**
     * 加密类型
     */
    interface EncryptType {
        /**
         * The values 0, 1 and 2 are distinct ints; any code that stores or compares them depends
         * on these exact numbers.
         */
        int NONE = 0;
        int DEFAULT = 1;
        int SENSITIVE_FIELDS = 2;
    }

    interface DegradeRequestType {
        int USER_INFO = 1;
        int PERSON_INFO = 2;
        int ORG_INFO = 3;
        int NODE_INFO = 4;
    }

    /**
     * The group mixes readable messages with code-style strings in the "UC/" or "NDUC/" format.
     * CurrentUser throws ERROR_UNSUPPORT_METHOD from every operation it does not provide.
     */
    interface ErrorConst {
        String ERROR_ACCOUNT_TYPE_ERROR = "Account type is incorrect!!!";
        String ERROR_CODE_NETWORK = "UC/NETWORK_ERROR";
        String ERROR_HAS_INITIALIZED = "NdUcSdk has initialized!!!";
        String ERROR_RESPONSE_NULL = "Response is null!!!";
        String ERROR_RESPONSE_PARAM_ERROR = "Response param is incorrect!!!";
        String ERROR_UNINIT = "NdUcSdk is uninitialized!!!";
        String ERROR_CURRENT_USER_ERROR = "Current user is incorrect!!!";
        String ERROR_UNSUPPORT_ORGUSER = "Orguser is unsupport!!!";
        String ERROR_UNSUPPORT_METHOD = "Unsupport this method!!!";
        String ERROR_CONTAIN_SENSITIVE_WORD = "NDUC/CONTAIN_SENSITIVE_WORD";
    }

    /**
     * mac token error code
     */
    interface TokenErrorCode {
        /**
         * These are token error code strings, all with the "UC/" prefix.
         */
        String AUTH_UNAVAILABLE_TOKEN = "UC/AUTH_UNAVAILABLE_TOKEN"; //认证令牌不可用
        String AUTH_TOKEN_EXPIRED = "UC/AUTH_TOKEN_EXPIRED"; //认证令牌已过期。
        String AUTH_INVALID_TOKEN = "UC/AUTH_INVALID_TOKEN"; //认证令牌无效
        String AUTH_INVALID_TIMESTAMP = "UC/AUTH_INVALID_TIMESTAMP"; //时间戳不合法
        String NONCE_INVALID = "UC/NONCE_INVALID"; //nonce不合法
    }
}
