/*
 * Fetches a key over HTTP, decrypts it with an RSA public key built into the code, and separately
 * stores and caches a certificate body. httpRequestCa passes a request to StarCommandHelper along
 * with the caller's callBack. The request's execute() does a GET, takes the "data" string and
 * returns decryptData's result. parseCertAndStore and getStoredCert share the s_STORED_CERT cache,
 * the same private preference file and the same key, so a certificate written by one is read back
 * by the other.
 */
package com.nd.sdp.android.ndpayment.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.sdp.android.ndpayment.common.BaseParam;
import com.nd.sdp.android.ndpayment.common.URLConstants;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;

import java.util.HashMap;

import org.json.JSONObject;

public class PaymentCertDealingHelper {
    private static final String TAG = "PaymentCertDealingHelper";
    private static final String WALLET_FILE_NAME = "WALLET_PUBLIC_CERTIFICATE_FILE";
    private static final String WALLET_KEY_OF_CA = "WALLET_KEY_OF_CERTIFICATE";

    public PaymentCertDealingHelper(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Removes the PEM BEGIN/END marker lines, then trims only the ends, so any inner line breaks
     * stay. For example, "-----BEGIN CERTIFICATE-----\nABC\n-----END CERTIFICATE-----" is stored
     * as "ABC". Null or empty input, or input holding only the markers and whitespace, changes
     * neither the preferences nor the cache.
     */
    public static void parseCertAndStore(String strCert){
        if(!TextUtils.isEmpty(strCert)){
            String strRawCert = strCert;
            strRawCert = strRawCert.replace("-----BEGIN CERTIFICATE-----", "")
                                   .replace("-----END CERTIFICATE-----", "")
                                   .trim();

            if(!TextUtils.isEmpty(strRawCert)){
                Logger.i(TAG, "开始写证书");
                SharedPreferences preferences = AppFactory.instance().getApplicationContext()
                        .getSharedPreferences(WALLET_FILE_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString(WALLET_KEY_OF_CA, strRawCert);
                // apply() writes to disk asynchronously, so the cache is updated on the next line
                // and getStoredCert sees the new value at once.
                edit.apply();
                s_STORED_CERT = strRawCert;
                Logger.i(TAG, "结束写证书");
            }
        }

    }

    /**
     * An empty value means nothing is loaded. getStoredCert treats empty as a miss, so while
     * nothing is stored every call reads the preferences again.
     */
    private static String s_STORED_CERT = "";

    public static String getStoredCert(){
        // Once non-empty, the cached value is returned without rereading; parseCertAndStore
        // updates the cache when it stores a new certificate.
        if(TextUtils.isEmpty(s_STORED_CERT)){
            Logger.i(TAG, "开始读取证书");
            SharedPreferences preferences = AppFactory.instance().getApplicationContext()
                    .getSharedPreferences(WALLET_FILE_NAME, Context.MODE_PRIVATE);
            // A missing key yields "", which keeps the cache empty so the next call retries the
            // read.
            s_STORED_CERT = preferences.getString(WALLET_KEY_OF_CA, "");
            Logger.i(TAG, "结束读取证书");
        }

        return s_STORED_CERT;
    }


    public static void httpRequestCa(final StarCallBack<String> callBack) {
        StarCommandHelper.doHttpCommand(new StarRequest<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String execute() throws Exception {
                // The return value is discarded before the GET is issued.
                BaseParam.getGlobalParam();
                HashMap hashMap = getDao().doGet(URLConstants.MODULE_WALLET_CA_PUBLIC_KEY_REQUEST, null, HashMap.class);
                // If the response has no "data" key, null is passed on to decryptData. A
                // non-String value makes this cast throw out of execute().
                String data = (String) hashMap.get("data");
                return decryptData(data);
            }
        }, callBack);
    }

    /**
     * Base64-decodes the ciphertext, decrypts it with the embedded public key, parses the
     * plaintext as JSON and returns its "ng_public_key" field. It returns null when the key's MD5
     * does not equal validKey. Any exception inside the try, including a missing JSON field, is
     * rethrown as a new Exception that carries only a message, not the cause.
     */
    private static String decryptData(String encryptedData) throws Exception {
        String decryptedData = null;

        try {
            // 解密
            String strKeyOfNg = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+SJMkWLJ/NiKL6NRsIsjvdzyu\n" +
                    "avEnbv+WzsHENko5AFGshfAbmjp19AJ/iaW0Jg1xu0XeEigT4UtnkTEuho8lEgRy\n" +
                    "ULltedWgUprEGIwIHnAbJ1GJZCe3NtasaaleOPU67UkkQ9fKGXMujiCUTq1dTnd7\n" +
                    "tOosAeWrPpnOnx6gyQIDAQAB\n";

            String validKey = "e5dc2de2a2cc7a63d32acdcd50957bbe";

            // Decryption runs only when the embedded key string hashes to validKey. Otherwise the
            // method falls through with decryptedData still null.
            if(TextUtils.equals(validKey, MD5.getMD5(strKeyOfNg))){
                long lStartTime = System.currentTimeMillis();
                Logger.i("decryptData", "======开始解密======");
                byte[] b = RSAUtils.decryptByPublicKey(Base64Utils.decode(encryptedData), strKeyOfNg);
                Logger.i("decryptData", "======解密结束======时间为：" + (System.currentTimeMillis() - lStartTime));
                // Uses the platform default charset to turn the decrypted bytes into text.
                decryptedData = new String(b);
                JSONObject jsonObject = new JSONObject(decryptedData);

                return jsonObject.getString("ng_public_key");
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("密文解密失败！");
        }
        return decryptedData;
    }
}
