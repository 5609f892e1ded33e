/*
 * Acts as the component entry point for the H5 container. It starts CommonWebActiviry from a page
 * URI, supplies page wrappers and lazy page delegates, and handles platform events. A QR-scan
 * event stores its content in the shared static sContent. If that content looks like an
 * offline-course sign-in link, the code asks for a location. A later location-update event reads
 * sContent, appends the device id, coordinates and a MAC to it, opens the result in the web page,
 * and then clears sContent. Because of this, a location event only opens a page if a qualifying
 * scan came before it.
 */
package com.nd.hy.android.elearning.h5container.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.code.Base64Coder;
import com.nd.hy.android.elearning.h5container.activity.CommonWebActiviry;
import com.nd.hy.android.elearning.h5container.activity.H5ContainerTestActivity;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 综合H5容器
 */
@SuppressWarnings("VisibilityModifier")
public class H5ContainerLaunchUtil {
    /**
     * The channel name passed to both lazy page delegates.
     */
    public static final String KEY_E_H5CONTAINER_CHANNEL_NAME = "eh5container";
    //===container===
    public static final String PAGE_NAME_COMMONWEB              = "commonweb";
    /**
     * These keys match the intent extras that CommonWebFragment reads.
     */
    public static final String PAGE_PARAM_NAME                  = "name";
    public static final String PAGE_PARAM_URL                   = "url";
    public static final String PAGE_PARAM_CUSTOMTYPE            = "customtype";
    //二维码识别
    public static final String METHODNAME_QRCODE_PROCESS = "qrcode_processcontent";
    public static final String METHODNAME_QRCODE_PROCESS_WITH = "qrcode_processcontent_withidentification";
    //定位更新
    public static final String METHODNAME_LBS_UPDATE_LOCATION_EVENT = "lbs_update_location_event";
    //定位参数result、address
    public static final String PARAM_LBS_RESULT = "result";
    public static final String PARAM_LBS_ADDRESS = "address";
    public static final String PARAM_LBS_LATITUDE = "latitude";
    public static final String PARAM_LBS_LONGITUDE = "longitude";

    @Restore
    private static boolean isOninit         = false;
    @Restore
    private static boolean isAfterInit      = false;
    /**
     * Shared between the QR and location handlers. It is set by receiveQrCodeEvent and cleared
     * after a sign-in page is launched.
     */
    public static String sContent;

    public H5ContainerLaunchUtil() {
    }

    //===基础注册接口===
    public synchronized static void onInit(Context context, ComponentBase componentBase, boolean isFromChannel) {
        // Synchronized together with the flag, so repeated calls only set the flag once. The
        // method does no other work.
        if (isOninit) {
            return;
        }
        isOninit = true;
    }

    public synchronized static void afterInit(Context context, ComponentBase componentBase) {
        if (isAfterInit) {
            return;
        }
        // The flag is set only after registerEvent returns, so a registerEvent call that throws
        // would let a later call try again.
        registerEvent(componentBase);
        isAfterInit = true;
    }

    public static void registerEvent(ComponentBase componentBase) {
        //do nothing
    }

    //===基础注册接收事件===
    public static void receiveEvent(Context context, String methodName, MapScriptable param) {
        // Method names are matched ignoring case. Both QR variants share one handler, and any
        // other name is ignored.
        if (METHODNAME_QRCODE_PROCESS.equalsIgnoreCase(methodName)) {
            receiveQrCodeEvent(context, param);
        }else if (METHODNAME_QRCODE_PROCESS_WITH.equalsIgnoreCase(methodName)) {
            receiveQrCodeEvent(context, param);
        }else if (METHODNAME_LBS_UPDATE_LOCATION_EVENT.equalsIgnoreCase(methodName)) {
            receiveLbsUpdateLocationEvent(context, param);
        }
    }

    /**
     * 定位更新
     *
     * @param context 上下文
     * @param param 参数属性 eg:(key result value 成功|失败, address eg:key latitude, longitude value double型经纬度)
     */
    private static void receiveLbsUpdateLocationEvent(Context context, MapScriptable param) {
        // Does nothing unless a sign-in QR scan has been stored. Since sContent is nulled at the
        // end, a second location event without a new scan is ignored.
        if (isOfflineCourseSign(sContent)) {
            if (param != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (Object key : param.keySet()) {
                    stringBuilder.append(key.toString());
                    stringBuilder.append(":");
                    // Assumes every key has a non-null value, because toString is called on each
                    // value.
                    stringBuilder.append(param.get(key).toString());
                }
                Log.i(H5ContainerLaunchUtil.class.getSimpleName(), "receiveQrCodeEvent isOfflineCourseSign : " + stringBuilder
                        .toString());
            }
            // Stays 0 when the result is missing or false, or when there is no address. A zero
            // value is formatted as ".000000".
            double lat = 0;
            double longtitude = 0;
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(sContent);
            stringBuffer.append("&machine_code=");
            stringBuffer.append(DeviceUtil.getDeviceId(context)); //拼接机器码
            if (param != null) {
                if (param.containsKey(PARAM_LBS_RESULT)) {
                    // The result value must be a Boolean. Any other type fails this cast.
                    boolean result = (boolean) param.get(PARAM_LBS_RESULT);
                    if (result) {
                        if (param.containsKey(PARAM_LBS_ADDRESS)) {
                            Object o = param.get(PARAM_LBS_ADDRESS);
                            Log.i(H5ContainerLaunchUtil.class.getSimpleName(), "address: " + o);
                            Gson gson = new Gson();
                            // The address is parsed as JSON with Gson into a HashMap, which turns
                            // JSON numbers into Double. The casts that follow rely on this.
                            Map map = gson.fromJson(o.toString(), HashMap.class);
                            lat = (Double) map.get(PARAM_LBS_LATITUDE);
                            longtitude = (Double) map.get(PARAM_LBS_LONGITUDE);
                            Log.i(H5ContainerLaunchUtil.class.getSimpleName(), "lat:" + lat + "; long: " + longtitude);
                        }
                    }
                }
            }
            // Gives exactly six decimals with no forced leading zero. For example, 23.5 becomes
            // "23.500000" and 0 becomes ".000000".
            DecimalFormat df = new DecimalFormat("#.000000");
            stringBuffer.append("&lat=");
            stringBuffer.append(df.format(lat));
            stringBuffer.append("&long=");
            stringBuffer.append(df.format(longtitude));
            stringBuffer.append("&from_im=true");
            // The MAC is computed over the full URL built so far, including from_im, and is
            // appended last. Any parameter added after this point would not be covered by the MAC.
            String mac = H5ContainerMacUtil.getWebMac(stringBuffer.toString());
            stringBuffer.append("&__mac=");
            stringBuffer.append(mac);
            // 日志中不输出 MAC 认证信息
            Log.i(H5ContainerLaunchUtil.class.getSimpleName(), "url: "
                    + stringBuffer.substring(0, stringBuffer.lastIndexOf("&__mac=")));
            Bundle data = new Bundle();
            data.putString(PAGE_PARAM_NAME, context.getString(R.string.e_h5containerr_sign_in));
            data.putString(PAGE_PARAM_URL, stringBuffer.toString());
            startCommonWebActiviry(context, data);
            // Clears the stored scan so the sign-in page is opened at most once for each scan.
            sContent = null;
        }
    }

    /**
     * 二维码识别
     *
     * @param context 上下文
     * @param param 参数属性 eg:(key result value 成功|失败 string, content value xxx string)
     */
    private static void receiveQrCodeEvent(Context context, MapScriptable param) {
        Log.i(H5ContainerLaunchUtil.class.getSimpleName(), "receiveQrCodeEvent");
        if (null != param) {
            if (param.containsKey("result")) {
                // The result value must be a Boolean, and content must be a String. The content is
                // stored even when it is not a sign-in link.
                boolean result = (boolean) (param.get("result"));
                if (result) {
                    if (param.containsKey("content")) {
                        sContent = (String) param.get("content");
                        Log.i(H5ContainerLaunchUtil.class.getSimpleName(), "receiveQrCodeEvent content=" + sContent);
                        if (isOfflineCourseSign(sContent)) {
                            // Only requests a location fix. The sign-in page is opened later by
                            // the location-update handler, which reads the sContent stored above.
                            AppFactory.instance().triggerEvent(context, "lbs_get_location_event", null);
                        }
                    }
                }
            }
        }
    }

    private static boolean isOfflineCourseSign(String content) {
        String offlineCourseSignVoucher = "/sign";
        // Treats any content that contains "/sign" anywhere as a sign-in link, and empty or null
        // content as not one.
        return !TextUtils.isEmpty(content) && content.contains(offlineCourseSignVoucher);
    }

    //===基础H5和原生界面跳转===
    public static void goPage(Context context, PageUri pageUri) {
        // Only the "commonweb" page is handled. Any other page name is ignored.
        if (pageUri.getPageName().equals(PAGE_NAME_COMMONWEB)) {
            Map<String, String> paramMap = parseParam(pageUri.getPageUrl());
            try {
                String name = getParamHaveURLDecoder(paramMap, PAGE_PARAM_NAME);
                String encodeUrl = getParamHaveURLDecoder(paramMap, PAGE_PARAM_URL);
                String customtype = getParamHaveURLDecoder(paramMap, PAGE_PARAM_CUSTOMTYPE);
                // The url parameter is URL-decoded and then Base64-decoded, while name and
                // customtype are only URL-decoded. Any exception on this path means the activity
                // is not started, and nothing is reported.
                String url = Base64Coder.decodeString(encodeUrl);
                //跳转参数
                Bundle data = new Bundle();
                data.putString(PAGE_PARAM_NAME, name);
                data.putString(PAGE_PARAM_URL, url);
                data.putString(PAGE_PARAM_CUSTOMTYPE, customtype);
                startCommonWebActiviry(context, data);
            } catch (Exception e) {
            }
        }
    }

    public static void startCommonWebActiviry(Context context, Bundle data) {
        Intent intent = new Intent(context, CommonWebActiviry.class);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    //===销毁===
    public static void destroy() {
    }

    //===启动参数组装===
    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase componentBase) {
        PageWrapper pageWrapper = null;
        String pageName = pageUri.getPageName();
        // Only the page name "test" gets a wrapper. Every other name returns null.
        if (pageName.equals("test")) {
            pageWrapper = new PageWrapper(H5ContainerTestActivity.class.getName(), pageUri);
            Intent intent = new Intent();
            pageWrapper.setIntent(intent);
        }
        return pageWrapper;
    }

    //===基础Activity代理处理===
    public static RxPageDelegate getLazyActivityDelegate(Object host, ICallback<Bundle> callback) {
        return new LazyActivityPageDelegate(host, callback, KEY_E_H5CONTAINER_CHANNEL_NAME);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object host, ICallback<Bundle> callback) {
        return new LazyFragmentPageDelegate(host, callback, KEY_E_H5CONTAINER_CHANNEL_NAME);
    }

    //===解析===
    private static Map<String, String> parseParam(String pageUri) {
        Map<String, String> paramMap = null;
        // Only the text between the first and second '?' is parsed. For example,
        // "x?name=Hi&url=abc" gives {name=Hi, url=abc}.
        if (!TextUtils.isEmpty(pageUri) && pageUri.contains("?")) {
            String[] strArr = pageUri.split("[?]");
            if (null != strArr && strArr.length > 1) {
                String param = strArr[1];
                if (param == null) {
                    return null;
                }
                String[] paramArr = param.split("&");
                if ((null == paramArr) || (paramArr.length < 1)) {
                    return null;
                }
                paramMap = new HashMap<>();
                for (String subParam : paramArr) {
                    int  paramLength = subParam.length();
                    int  jIndex      = subParam.indexOf("=");
                    // Keys must be at least two characters long, so "a=1" is skipped and "ab=" is
                    // kept with an empty value. Items without '=' are dropped, and a later
                    // duplicate key overwrites an earlier one.
                    if (jIndex >= 2 && paramLength > jIndex) {
                        String key = subParam.substring(0, jIndex);
                        String value = subParam.substring(jIndex + 1, paramLength);
                        paramMap.put(key, value);
                    } else {
                        continue;
                    }
                }
                // Returns null instead of an empty map when no pair qualifies, and the callers
                // handle null.
                if (paramMap.size() <= 0) {
                    paramMap = null;
                }
            }
        }
        return paramMap;
    }


    /**
     * 根据参数名，获取组件跳转业务数据(URLdecoder解码)
     *
     * @param paramKey 参数名
     * @return paramKey为空或paramMap为空，返回null
     */
    private static String getParamHaveURLDecoder(Map<String, String> paramMap, String paramKey) {
        String str = null;
        if (!TextUtils.isEmpty(paramKey) && (paramMap != null)) {
            String param = paramMap.get(paramKey);
            // The value may be null when the key is missing, and it is passed to the decoder as it
            // is.
            str = ProtocolUtils.URLDecoder(param);
        }
        return str;
    }
}
