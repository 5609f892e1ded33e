/*
 * Builds the HTTP access object for wallet requests so that every request carries a pinned
 * certificate string, a protocol name and a fixed system header. getDao takes the parent's dao and
 * installs resourceFactory on it. From then on each ClientResource is created with getCAStr() and
 * getProtocol(), both chosen from WalletConstants.WALLET_ENV. Environment 5 pairs public_key_101
 * with "SSL", environment 8 pairs the wallet server certificate with "TLSv1.2", and any other
 * value gives null for both.
 */
package com.nd.sdp.star.wallet.module.cmd.cmdimpl;

import android.os.Build;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarHttpDao;
import com.nd.sdp.star.starmodule.dao.StarHttpDaoImpl;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.core.restful.ClientResource;

/**
 * 此类用来获得支持 https 的 starDao, 配置服务器证书
 */
public abstract class WalletStarRequest<T> extends StarRequest<T> {

    //钱包ca证书（RSA）
    protected static final String public_key_wallet_CA = "MIIE0zCCA7ugAwIBAgIQGNrRniZ96LtKIVjNzGs7SjANBgkqhkiG9w0BAQUFADCB\n" +
            "yjELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMR8wHQYDVQQL\n" +
            "ExZWZXJpU2lnbiBUcnVzdCBOZXR3b3JrMTowOAYDVQQLEzEoYykgMjAwNiBWZXJp\n" +
            "U2lnbiwgSW5jLiAtIEZvciBhdXRob3JpemVkIHVzZSBvbmx5MUUwQwYDVQQDEzxW\n" +
            "ZXJpU2lnbiBDbGFzcyAzIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0\n" +
            "aG9yaXR5IC0gRzUwHhcNMDYxMTA4MDAwMDAwWhcNMzYwNzE2MjM1OTU5WjCByjEL\n" +
            "MAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMR8wHQYDVQQLExZW\n" +
            "ZXJpU2lnbiBUcnVzdCBOZXR3b3JrMTowOAYDVQQLEzEoYykgMjAwNiBWZXJpU2ln\n" +
            "biwgSW5jLiAtIEZvciBhdXRob3JpemVkIHVzZSBvbmx5MUUwQwYDVQQDEzxWZXJp\n" +
            "U2lnbiBDbGFzcyAzIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9y\n" +
            "aXR5IC0gRzUwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCvJAgIKXo1\n" +
            "nmAMqudLO07cfLw8RRy7K+D+KQL5VwijZIUVJ/XxrcgxiV0i6CqqpkKzj/i5Vbex\n" +
            "t0uz/o9+B1fs70PbZmIVYc9gDaTY3vjgw2IIPVQT60nKWVSFJuUrjxuf6/WhkcIz\n" +
            "SdhDY2pSS9KP6HBRTdGJaXvHcPaz3BJ023tdS1bTlr8Vd6Gw9KIl8q8ckmcY5fQG\n" +
            "BO+QueQA5N06tRn/Arr0PO7gi+s3i+z016zy9vA9r911kTMZHRxAy3QkGSGT2RT+\n" +
            "rCpSx4/VBEnkjWNHiDxpg8v+R70rfk/Fla4OndTRQ8Bnc+MUCH7lP59zuDMKz10/\n" +
            "NIeWiu5T6CUVAgMBAAGjgbIwga8wDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8E\n" +
            "BAMCAQYwbQYIKwYBBQUHAQwEYTBfoV2gWzBZMFcwVRYJaW1hZ2UvZ2lmMCEwHzAH\n" +
            "BgUrDgMCGgQUj+XTGoasjY5rw8+AatRIGCx7GS4wJRYjaHR0cDovL2xvZ28udmVy\n" +
            "aXNpZ24uY29tL3ZzbG9nby5naWYwHQYDVR0OBBYEFH/TZafC3ey78DAJ80M5+gKv\n" +
            "MzEzMA0GCSqGSIb3DQEBBQUAA4IBAQCTJEowX2LP2BqYLz3q3JktvXf2pXkiOOzE\n" +
            "p6B4Eq1iDkVwZMXnl2YtmAl+X6/WzChl8gGqCBpH3vn5fJJaCGkgDdk+bW48DW7Y\n" +
            "5gaRQBi5+MHt39tBquCWIMnNZBU4gcmU7qKEKQsTb47bDN0lAtukixlE0kF6BWlK\n" +
            "WE9gyn6CagsCqiUXObXbf+eEZSqVir2G3l6BFoMtEMze/aiCKm0oHw0LxOXnGiYZ\n" +
            "4fQRbxC1lfznQgUy286dUV4otp6F01vvpX1FQHKOtw5rDgb7MzVIcbidJ4vEZV8N\n" +
            "hnacRHr2lVz2XTIIM6RUthg/aFzyQkqFOFSDX9HoLPKsEdao7WNq";

    //钱包服务器证书（RSA）
    protected static final String public_key_wallet_server = "MIIGezCCBWOgAwIBAgIQYEX4DWx6GA7mBVjGFkJWEDANBgkqhkiG9w0BAQsFADB+\n" +
            "MQswCQYDVQQGEwJVUzEdMBsGA1UEChMUU3ltYW50ZWMgQ29ycG9yYXRpb24xHzAd\n" +
            "BgNVBAsTFlN5bWFudGVjIFRydXN0IE5ldHdvcmsxLzAtBgNVBAMTJlN5bWFudGVj\n" +
            "IENsYXNzIDMgU2VjdXJlIFNlcnZlciBDQSAtIEc0MB4XDTE2MDcyMTAwMDAwMFoX\n" +
            "DTE4MDcwMTIzNTk1OVowgYYxCzAJBgNVBAYTAkNOMQ8wDQYDVQQIDAZGdWppYW4x\n" +
            "EDAOBgNVBAcMB0NoYW5nbGUxLTArBgNVBAoMJOemj+W7uuWkqeazieaVmeiCsuen\n" +
            "keaKgOaciemZkOWFrOWPuDERMA8GA1UECwwISVQgZGVwdC4xEjAQBgNVBAMMCSou\n" +
            "MTAxLmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALSICU59CIvP\n" +
            "LrKIjYTgIvgYExQGd2q9Y+0QKgTYxQRRcYRQSGGAGp9gw5byF3F3ivrzPyMAMkA3\n" +
            "HBr2lwEumULNSKQpRkX3LOrhdBpXCo/YMpb+YD0j7QWIHw/W+ayPLXGBIl4OUjJa\n" +
            "tJkkVOKuA+5VVmkkuCp84xf1k8QW4uIU3cCAvFCz5e8VHYy9x+WPDDLYR82jO8EG\n" +
            "YK2L8Kf3UYuTYdYgXPQ0OvFCN5/RXSDUPFZ54DraIHOeE6jAogLY8cjKK3P8JIGp\n" +
            "EPo/36hcL8ELLED33UkkXlq/GO4WZzr46TWeKw4ow2giNuR/iGuPMSJoCl959N8p\n" +
            "5ecYrjDgBTkCAwEAAaOCAuowggLmMB0GA1UdEQQWMBSCCSouMTAxLmNvbYIHMTAx\n" +
            "LmNvbTAJBgNVHRMEAjAAMA4GA1UdDwEB/wQEAwIFoDArBgNVHR8EJDAiMCCgHqAc\n" +
            "hhpodHRwOi8vc3Muc3ltY2IuY29tL3NzLmNybDBhBgNVHSAEWjBYMFYGBmeBDAEC\n" +
            "AjBMMCMGCCsGAQUFBwIBFhdodHRwczovL2Quc3ltY2IuY29tL2NwczAlBggrBgEF\n" +
            "BQcCAjAZDBdodHRwczovL2Quc3ltY2IuY29tL3JwYTAdBgNVHSUEFjAUBggrBgEF\n" +
            "BQcDAQYIKwYBBQUHAwIwHwYDVR0jBBgwFoAUX2DPYZBV34RDFIpgKrL1evRDGO8w\n" +
            "VwYIKwYBBQUHAQEESzBJMB8GCCsGAQUFBzABhhNodHRwOi8vc3Muc3ltY2QuY29t\n" +
            "MCYGCCsGAQUFBzAChhpodHRwOi8vc3Muc3ltY2IuY29tL3NzLmNydDCCAX8GCisG\n" +
            "AQQB1nkCBAIEggFvBIIBawFpAHYA3esdK3oNT6Ygi4GtgWhwfi6OnQHVXIiNPRHE\n" +
            "zbbsvswAAAFWDFyDmQAABAMARzBFAiB2se2vFtqNfZTVHw+0yalJk7H5JoTbJsDB\n" +
            "A2XrU4hoQwIhAMpx0sFIn8nvrXyicJT3aTZ39xbOss7MWnHDVQx9YMToAHYApLkJ\n" +
            "kLQYWBSHuxOizGdwCjw1mAT5G9+443fNDsgN3BAAAAFWDFyDzQAABAMARzBFAiBk\n" +
            "DMbZkMzloonpVTVTUri2trNtt+POCrkC/klLj/pc5wIhAKSOPhpNbIhKcL9QgMpa\n" +
            "sH7fQdp/1xpEAeTV/G80vOzbAHcAaPaY+B9kgr46jO65KB1M/HFRXWeT1ETRCmes\n" +
            "u09P+8QAAAFWDFyD0AAABAMASDBGAiEAt6QlM6PR6FxCDvTKRslEmOg45WMfCpMa\n" +
            "Sui0OmpXaU8CIQCCM+Ipaywgmm+dzd8Rao/GB/shzIPxjfrB6y9VngbW4TANBgkq\n" +
            "hkiG9w0BAQsFAAOCAQEAqCwtLXLaRg5FE6gdCAE253VTqdWF6mKAR1KodEKYfzkm\n" +
            "NO668cVG09CeC2s9ElH1WX8mygHkt+9RW6reGg/ggn8uxjzMVwWk8D90V7bLMmv7\n" +
            "aWTH51XeTsuCJ4OMD4NGmT3WTGfgoYSKJY8T280v3cOGgSjAqWPcyN+rARzjub9a\n" +
            "dULdJTvbeKm8RkJRweWQif3U/yLSNY4VTaW2CyEEviNox6JqKpEW5T1QvYde49li\n" +
            "KPyaWwL3dYdvRWP61lBE+wCFEDi5s3iTRaoNuEpNTb75fdw0DTDFMiaJxtV0Q2zm\n" +
            "wdlk7WLuGttYXaa4EBYk0TiPrXJIFBQKpyOSBcu3pg==";

    /**
     * Base64 certificate body with embedded newlines. getCAStr returns it only when WALLET_ENV is
     * 5 and the string's MD5 matches the expected digest.
     */
    protected static final String public_key_101 = "MIIFxDCCBKygAwIBAgIMTpB+6B24txhICIkHMA0GCSqGSIb3DQEBCwUAMGYxCzAJ\n" +
            "BgNVBAYTAkJFMRkwFwYDVQQKExBHbG9iYWxTaWduIG52LXNhMTwwOgYDVQQDEzNH\n" +
            "bG9iYWxTaWduIE9yZ2FuaXphdGlvbiBWYWxpZGF0aW9uIENBIC0gU0hBMjU2IC0g\n" +
            "RzIwHhcNMTcwMTEyMDg1NjE4WhcNMjAwMTIzMDk1OTAzWjCBlDELMAkGA1UEBhMC\n" +
            "Q04xDzANBgNVBAgMBuemj+W7ujEPMA0GA1UEBwwG56aP5beeMRIwEAYDVQQLDAlK\n" +
            "U0Lpg6jpl6gxPDA6BgNVBAoMM+emj+W7uue9kem+meiuoeeul+acuue9kee7nOS/\n" +
            "oeaBr+aKgOacr+aciemZkOWFrOWPuDERMA8GA1UEAwwIKi45OS5jb20wggEiMA0G\n" +
            "CSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCdE5XtguGPVrXie3UfOtf3NPJIcFNj\n" +
            "Cn0BwkgA8Cc24w+R4oZ12DdSvLlLhluXFdA/X5BgaTFn8ZImLJf7C69IwQM9A+7v\n" +
            "W25Qeiq85LyaAJI+gida3von9L+cy8G0FuObuRBPauFs42/lb9BUM4HKEXO5M+ml\n" +
            "oDjZAHcfi18WI9clMp5ApiLdST3BOT43YRvY+dkLpw8rtSY37wQHe4Idbx83V1Zs\n" +
            "sfgouqftn/Z/tD0Cm+J+ZV6a/IxcW5RGislAKwEOpXqNr61AnbMFIAQLWC3h0NYy\n" +
            "qe25Qy2voOz7C72nC6AX1ZChLwrnPLIkDsQKcV9i3TSl/RQL2zL/dHqvAgMBAAGj\n" +
            "ggJBMIICPTAOBgNVHQ8BAf8EBAMCBaAwgaAGCCsGAQUFBwEBBIGTMIGQME0GCCsG\n" +
            "AQUFBzAChkFodHRwOi8vc2VjdXJlLmdsb2JhbHNpZ24uY29tL2NhY2VydC9nc29y\n" +
            "Z2FuaXphdGlvbnZhbHNoYTJnMnIxLmNydDA/BggrBgEFBQcwAYYzaHR0cDovL29j\n" +
            "c3AyLmdsb2JhbHNpZ24uY29tL2dzb3JnYW5pemF0aW9udmFsc2hhMmcyMFYGA1Ud\n" +
            "IARPME0wQQYJKwYBBAGgMgEUMDQwMgYIKwYBBQUHAgEWJmh0dHBzOi8vd3d3Lmds\n" +
            "b2JhbHNpZ24uY29tL3JlcG9zaXRvcnkvMAgGBmeBDAECAjAJBgNVHRMEAjAAMEkG\n" +
            "A1UdHwRCMEAwPqA8oDqGOGh0dHA6Ly9jcmwuZ2xvYmFsc2lnbi5jb20vZ3MvZ3Nv\n" +
            "cmdhbml6YXRpb252YWxzaGEyZzIuY3JsMHsGA1UdEQR0MHKCCCouOTkuY29tggp3\n" +
            "d3cuOTkuY29tggt3d3cuMTAxLmNvbYIHMTAxLmNvbYIRd3d3Lm1ibGNyZWRpdC5j\n" +
            "b22CDW1ibGNyZWRpdC5jb22CCSouMTAxLmNvbYIPKi5tYmxjcmVkaXQuY29tggY5\n" +
            "OS5jb20wHQYDVR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCMB0GA1UdDgQWBBSP\n" +
            "xEksCmJwoe02jWUMfQZDn3pGljAfBgNVHSMEGDAWgBSW3mHxvRwWKVMcwMx9O4MA\n" +
            "QOYafDANBgkqhkiG9w0BAQsFAAOCAQEAve1iYbuXDuY6yppdtwDpANmNXIEJOwzZ\n" +
            "74gOYzDZAzyWLXhKtGCio3O0+VoO5JhqTwdTrC6V6nVeC+ay+c0sjK2mCqS2YWgJ\n" +
            "eIWXh4zADPbl9lCydfqoLUpuxjoFF9jw/a6r0A1spldN4N7l1ZTAYp2s7ZBNq2hZ\n" +
            "7/VZC71Raph8SIAEUcGWQZSyQIJ20ZE+lnF/SnWcNpEin7GBn01F3YDRfdAb2jl/\n" +
            "RJwFX3f9x9ZoEm0+CsLV0zzEjTQFoK56ZdJN9SIyNPUQ98y6H8bbUP09lYf4wTWu\n" +
            "MrZSU8QvPBBs4+Ii0za4TAhtDW+H7OISeNsIo2dR7RemQaIm2msgbQ==";

    /**
     * Adds no state of its own; all connection settings are applied later in getDao.
     */
    public WalletStarRequest() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Picks the certificate for environment 8. Only public_key_wallet_server can come back from
     * here; public_key_wallet_CA is hashed as a guard but never returned.
     */
    @Nullable
    private String getFormalEnvKey(){

        // If the CA text's digest matches, the server certificate is returned at once, unless the
        // device model check below sends control on to the second digest test.
        if("cdbaa7465bfbd256c98e6664395f2cd7".equals(MD5.getMD5(public_key_wallet_CA))){
            // The match is case-sensitive and on any substring. A model such as "LG-H870" skips
            // this early return and falls through to the server-certificate digest check, while a
            // model without "LG" returns here.
            if (!Build.MODEL.contains("LG")){
                return public_key_wallet_server;
            }
        }
        // Reached when the CA digest differs or the model contains "LG". The server certificate is
        // returned only if its own digest matches.
        if("8b030266516f6122ecce44714a58cec4".equals(MD5.getMD5(public_key_wallet_server))){
            return public_key_wallet_server;
        }
        // Null here passes through getCAStr into the ClientResource constructor as the certificate
        // argument.
        return null;
    }

    //返回当前环境使用的证书，无匹配时返回 null
    public String getCAStr() {
        // Stays null unless environment 8 finds a digest match, so the tail of the method reduces
        // to returning this value.
        String formalEnvKey = null;
        // The environment test comes first, so with && the MD5 is computed only when WALLET_ENV is
        // 5. If the digest does not match, control does not reach the environment 8 branch,
        // because 5 cannot also be 8.
        if(WalletConstants.WALLET_ENV == 5 && "cbb5f549ffbcbaa0de2539c2597aca5c".equals(MD5.getMD5(public_key_101))){
            return public_key_101;
        }
        // Environment 8 delegates to getFormalEnvKey, which may still give null, for example when
        // both digest checks fail.
        if(WalletConstants.WALLET_ENV == 8){
            formalEnvKey = getFormalEnvKey();
        }
        // Any environment other than 5 or 8 arrives here with formalEnvKey still null.
        if(formalEnvKey!=null){
            return formalEnvKey;
        }
        return null;
    }

    /**
     * Instance field built once per request object. The anonymous class calls the outer getCAStr
     * and getProtocol, so subclasses overriding those methods change what every created
     * ClientResource receives.
     */
    final StarHttpDaoImpl.ClientResourceFactory resourceFactory = new StarHttpDaoImpl.ClientResourceFactory() {
        {
            // 永不执行，仅引用 Hack 类
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ClientResource getClientResource(String url) {
            // Certificate and protocol are read on every call rather than cached, so each URL gets
            // the values for the current WALLET_ENV. With environment 8 and a passing digest check
            // this gives the server certificate plus "TLSv1.2"; with any unlisted environment both
            // arguments are null.
            ClientResource clientResource = new ClientResource(url, getCAStr(), getProtocol());
            // Every resource from this factory carries the same SysName header whatever the URL.
            clientResource.addHeader("SysName", "ANDROID");
            return clientResource;
        }
    };

    @Override
    public StarHttpDao getDao(){
        // The cast assumes the parent always hands back a StarHttpDaoImpl; any other StarHttpDao
        // implementation would throw ClassCastException here.
        StarHttpDaoImpl starHttpDao = (StarHttpDaoImpl) super.getDao();
        // The factory is set again on each call, so whatever dao the parent returns ends up
        // building its resources through resourceFactory before it is handed out.
        starHttpDao.setResourceFactory(resourceFactory);
        return starHttpDao;
    }

    /**
     * Protocol name passed to each ClientResource, kept in step with getCAStr: environment 5 pairs
     * "SSL" with public_key_101, and environment 8 pairs "TLSv1.2" with the server certificate.
     */
    public String getProtocol(){
        if(WalletConstants.WALLET_ENV == 5){
            return "SSL";
        }
        if(WalletConstants.WALLET_ENV == 8){
            return "TLSv1.2";
        }
        // Other environments get null, matching the null certificate getCAStr returns for them.
        return null;
    }
}
