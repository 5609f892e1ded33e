/*
 * Static helpers for the activity screens: they build and read biz contexts that carry an
 * sdp-biz-type value, append biz parameters to a URL before routing it through the AppFactory page
 * API, check screen state (config mode, tab count, destroyed activity), parse tab JSON, apply skin
 * drawables, pick storage permissions, format sign-in durations and show service error toasts.
 * Navigation runs goPageWithBiz or goPageForResultWithBiz, then getUrlWithBiz, which calls
 * getSdpBizType to look up the context by its id. The getSignTimeLength overloads chain: the
 * entity overload passes four times to the clamping overload, which passes a millisecond span to
 * the formatting overload.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioButton;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 通用辅助函数类
 */
public class CommonHelper {

    private static final String TAG = "CommonHelper";

    /**
     * Boolean.FALSE unboxes to false, so the println never runs; the branch only references the
     * ImAppFix class.
     */
    public CommonHelper() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 根据sdp-biz-type创建bizContext
     *
     * @param sdpBizType biz类型
     * @return bizContext，biz类型为空时返回null
     */
    public static IBizContext getBizContextByBizType(String sdpBizType) {
        IBizContext bizContext = null;
        if (!TextUtils.isEmpty(sdpBizType)) {
            // A context is created only for a non-empty type; otherwise null is returned, so
            // callers must handle null.
            bizContext = BizContextManager.getInstance().createBizContext();
            // The type is stored with the ADD_HTTP_HEADER flag under the same key that
            // getSdpBizType reads back.
            bizContext.putValue("sdp-biz-type", sdpBizType, BizConstant.BizFlag.ADD_HTTP_HEADER);
        }

        return bizContext;
    }

    /**
     * 获取bizContext中的sdp-biz-type
     *
     * @param bizContextId biz上下文ID
     * @return biz类型，取不到时返回null
     */
    public static String getSdpBizType(String bizContextId) {
        String sdpBizType = null;
        // Returns null when the id is empty, when no context is registered under it, or when the
        // context holds no sdp-biz-type value.
        if (!StringUtil.isEmpty(bizContextId)) {
            IBizContext bizContext = BizContextManager.getInstance().getBizContext(bizContextId);
            if (bizContext != null) {
                sdpBizType = bizContext.getValue("sdp-biz-type");
            }
        }
        return sdpBizType;
    }


    /**
     * 带上某个bizContext的参数跳转界面，并等待响应消息
     *
     * @param url           目标地址
     * @param bizContextId  biz上下文ID
     * @param iCallBackListener 页面带过来的回调
     */
    public static void goPageForResultWithBiz(String url, String bizContextId, final ICallBackListener
            iCallBackListener) {
        // The biz parameters are appended before the URL is wrapped in a PageUri, so the callback
        // listener receives the result of the page opened with those parameters.
        String targetUrl = getUrlWithBiz(url, bizContextId);
        PageUri pageUri = new PageUri(targetUrl);
        AppFactory.instance().getIApfPage().
                goPageForResult(pageUri, iCallBackListener);
    }

    /**
     * 带上某个bizContext的参数跳转页面
     *
     * @param context       上下文
     * @param url           目标地址
     * @param bizContextId  biz上下文ID
     */
    public static void goPageWithBiz(Context context, String url, String bizContextId) {
        String targetUrl = getUrlWithBiz(url, bizContextId);
        AppFactory.instance().getIApfPage().goPage(context, targetUrl);
    }

    /**
     * 对目标地址添加biz相关参数
     *
     * @param url 目标地址
     * @param bizContextId biz上下文ID
     * @return 添加参数后的地址
     */
    private static String getUrlWithBiz(String url, String bizContextId) {
        // url must be non-null, because the StringBuilder constructor throws on null; with an
        // empty bizContextId the URL is returned unchanged.
        StringBuilder builder = new StringBuilder(url);
        if (!StringUtil.isEmpty(bizContextId)) {
            String startFlag = "?";
            if (url.contains(startFlag)) {
                startFlag = "&";
            }
            if (url.startsWith("cmp") || url.startsWith("react")) {
                builder.append(startFlag).append("bizContextId").append("=").append(bizContextId);
            } else {
                String appId = AppFactory.instance().getEnvironment("appid", "");
                if (!StringUtil.isEmpty(appId)) {
                    builder.append(startFlag).append("sdp-app-id").append("=").append(appId);
                }
                String bizType = getSdpBizType(bizContextId);
                if (!StringUtil.isEmpty(bizType)) {
                    // The check is repeated because appending the app id may have added the "?";
                    // if the app id was empty, the biz type still gets "?".
                    if (builder.toString().contains("?")) {
                        startFlag = "&";
                    }
                    builder.append(startFlag).append("sdp-biz-type").append("=").append(bizType);
                }
            }


        }
        return builder.toString();
    }

    /**
     * 是否WJT模式（配置的mode为2）
     */
    public static boolean isWJTPattern(ActCenterConfig actCenterConfig) {
        return actCenterConfig != null && actCenterConfig.getMode() == 2;
    }

    /**
     * 是否隐藏分组tab，tab不超过一个时隐藏
     */
    public static boolean isHideGroupTab(List<ExtActTab> list) {
        // Null, empty and one-element lists all hide the tab; two or more tabs keep it.
        int hideGroupCount = 1;
        if (list == null || list.isEmpty() || list.size() == hideGroupCount) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前activity是否销毁
     *
     * @param activity
     * @return true 为activity销毁或为null,false为存活
     */
    public static boolean isActivityDestroy(Activity activity) {
        // Activity.isDestroyed exists only from API 17, so on older versions only the null check
        // can report a destroyed activity.
        int compareSdkVersion = 17;
        if (activity == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= compareSdkVersion && activity.isDestroyed()) {
            Log.e("Activity", "Activity is destroy. ");
            return true;
        }

        return false;
    }

    /**
     * 把json数组解析成tab列表，内容为空或解析失败时返回null
     */
    public static List<ExtActTab> json2List(String extTabs) {
        // Stays null for empty input or when parsing throws; the exception is logged, not
        // rethrown.
        List<ExtActTab> constanList = null;
        if (TextUtils.isEmpty(extTabs)) {
            return constanList;
        }
        try {
            constanList = JsonUtils.json2list(extTabs, ExtActTab.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return constanList;
    }

    /**
     * 设置顶部radioBtn的drawable
     *
     * @param item
     * @param resId
     */
    public static void setHeaderRadioBtnFromSkin(RadioButton item, @DrawableRes int resId) {

        // When the skin yields no drawable, the app's own resource with the same id is used as a
        // fallback.
        Drawable drawable = CommonSkinUtils.getDrawable(resId);

        if(drawable!=null){
            item.setBackground(drawable);
        }else{
            Logger.w("ACT_SKIN","setHeaderRadioBtnFromSkin drawable is empty resId:"+resId);
            item.setBackgroundResource(resId);
        }
    }

    /**
     * @return true 表示不是正式环境
     */
    public static boolean isNotProductionEnv() {
        if (ComponentHostManager.getManager().isEnvProduct()) {
            return false;
        }
        return true;
    }


    /**
     * 获取存储卡权限
     *
     * @return 需要申请的权限列表
     */
    public static String[] getSdCardPermissions() {
        String[] permissions;
        // READ_EXTERNAL_STORAGE exists only from API 16 (JELLY_BEAN), so older versions request
        // only the write permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return permissions;
    }

    /**
     * Clamps the sign window to the activity window, start = max(sign begin, activity begin) and
     * end = min(sign end, activity end). For example, activity 1000–5000 and sign 0–9000 give a
     * span of 4000 ms. If any argument is null the result is "", and a span of zero or less also
     * yields "".
     */
    public static String getSignTimeLength(Context context, Long signActivityBeginTime, Long signActivityEndTime, Long
            singBeginTime, Long signEndtime) {
        String timeLength = "";
        if (signActivityBeginTime != null && signActivityEndTime != null && singBeginTime != null && signEndtime != null) {
            long startTime = singBeginTime;
            long endTime = signEndtime;
            if (singBeginTime < signActivityBeginTime) {
                startTime = signActivityBeginTime;
            }
            if (signEndtime > signActivityEndTime) {
                endTime = signActivityEndTime;
            }
            long timeSpan = endTime - startTime;
            timeLength = getSignTimeLength(context, timeSpan);
        }
        return timeLength;
    }

    public static String getSignTimeLength(Context context, Long timeSpan) {
        String timeLength = "";
        if (timeSpan != null && timeSpan > 0) {
            int hour;
            int min;
            // Whole hours come first, then the leftover whole minutes. 5,400,000 ms gives 1 h 30
            // min (string_1), 3,600,000 ms gives 1 h (string_3), 600,000 ms gives 10 min
            // (string_2).
            int time = (int) (timeSpan / (1000 * 60 * 60));
            hour = time;
            min = (int) ((timeSpan - time * (1000 * 60 * 60)) / (1000 * 60));
            if (hour == 0 && min != 0) {
                timeLength = context.getString(R.string.act_sign_time_length_string_2, min);
            } else if (hour != 0 && min == 0) {
                timeLength = context.getString(R.string.act_sign_time_length_string_3, hour);
            } else if (hour != 0 && min != 0) {
                timeLength = context.getString(R.string.act_sign_time_length_string_1, hour, min);
            } else {
                // Reached only when hours and minutes are both zero, so the span is under one
                // minute; 45,000 ms shows 45 seconds.
                int sec = (int) (timeSpan / 1000);
                timeLength = context.getString(R.string.act_sign_time_length_string_4, sec);
            }
        }
        return timeLength;
    }

    public static String getSignTimeLength(Context context, ActivityEntity activityEntity) {
        String timeLength = "";
        if (activityEntity != null) {
            if (activityEntity.getActSign() != null && activityEntity.getActSign().getBeginTime() != null && activityEntity
                    .getActSign().getEndTime() != null) {
                // Both sign times must be present; the activity's begin and end times go through
                // Long.valueOf before clamping.
                timeLength = CommonHelper.getSignTimeLength(context, Long.valueOf(activityEntity.getBeginTime()), Long.valueOf(activityEntity
                        .getEndTime()), activityEntity.getActSign().getBeginTime(), activityEntity.getActSign().getEndTime());
            }

        }
        return timeLength;
    }

    /**
     * response must be non-null. In the sensitive-word branch the throwable is cast to
     * DaoException, so that branch expects one; any other error shows the response message.
     */
    public static void serviceErrorToast(Context context, BasicViewModel.Response response) {
        // 敏感词处理
        if (SensitiveHelper.isSensitiveError(response.getThrowable())) {
            SensitiveHelper.serviceErrorToast(context, (DaoException) response.getThrowable());
        } else {
            ToastUtil.show(context, response.getMessage());
        }
    }
}
