/*
 * Static helpers behind the activity detail screen: opening attachments, rewriting server HTML to
 * point at bundled assets, launching the apply form, the map, sharing and the poster viewer, and
 * building sign-in parameters. The HTML helpers URL-decode the text and substitute asset paths.
 * goToApplyIntent runs the apply form HTML through getApplyFormHtml before handing it to
 * ActApplyFormActivity. Failures in decoding, in the map launch or in image display are logged and
 * turned into an empty result or a toast rather than thrown.
 */
package com.nd.sdf.activityui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.ent.EntStringUtil;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.activity.ActApplyFormActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.lbs.ActLBSException;
import com.nd.sdp.entiprise.activity.sdk.lbs.ILBSService;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.URLDecoder;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import utils.CollectUtils;

/**
 * 活动详情工具类
 */
public class ActivityDetailUtil {

    public ActivityDetailUtil(){

    }

    /**
     * Starts whatever app handles the intent ActFileHelp builds for this type. When no app can
     * open it, the ActivityNotFoundException is caught and a toast tells the user, so the screen
     * does not crash.
     */
    public static void openAttachIntent(String type, Activity context) {
        Intent intent = ActFileHelp.openFile(type);
        //验证是否有打开该文件的应用，若没有弹出提示
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("OpenAttachIntent", e.getMessage(), e);
            EntToastUtil.show(context, context.getString(R.string.act_cannot_open_this_file));
        }

    }

    /**
     * Decodes the URL-encoded detail HTML, replaces the submit.js placeholder with the bundled
     * asset path, and points every "background: url(@" image at the bundled img folder. If
     * decoding fails, the error is logged and "" is returned.
     */
    public static String getActivityDetailHtml(String html) {
        String content = "";
        try {
            html = URLDecoder.decode(html, "UTF-8");
            String submitJs = "@submit.js",jsUrl="file:///android_asset/webapp_activity/js/submit.js";
            html = html.replace(submitJs, jsUrl);

            String keyword = "background: url(@";
            String replacement = "file:///android_asset/webapp_activity/img/";
            int keyLen = keyword.length();
            int replLen = replacement.length();
            // index scans the unmodified html while the edits go into sb. offset records how much
            // longer sb has grown, so a position found in html can be mapped onto sb.
            int index = 0;
            int offset = 0;
            StringBuilder sb = new StringBuilder(html);
            while ((index = html.indexOf(keyword, index)) > -1) {
                // Moves index onto the '@', the keyword's last character, and replaces that one
                // character with the folder path. Example: "background: url(@a.png)" becomes
                // "background: url(" + folder path + "a.png)", and offset grows by the path length
                // minus one. The next search starts from the '@', past this match's start, so each
                // occurrence is handled once.
                index += keyLen - 1;
                sb.replace(index + offset, index + 1 + offset, replacement);
                offset += replLen - 1;
            }
            content = sb.toString();
        } catch (Exception e) {
            Log.e("GetActivityDetailHtml", e.getMessage(), e);
        }

        return content;
    }

    /**
     * Same decoding and submit.js substitution as getActivityDetailHtml, without the background
     * image rewrite. Returns "" on failure.
     */
    public static String getApplyFormHtml(String html) {
        String content = "";
        try {
            html = URLDecoder.decode(html, "UTF-8");
            String submitJs = "@submit.js",jsUrl="file:///android_asset/webapp_activity/js/submit.js";
            html = html.replace(submitJs, jsUrl);
            content = html;
        } catch (Exception e) {
            Log.e("GetApplyFormHtml", e.getMessage(), e);
        }

        return content;
    }

    /**
     * Opens the apply form, passing its prepared HTML, the activity id and the flag as extras. It
     * is started for result with request code 998 on the Activity resolved from context, so that
     * Activity's onActivityResult receives the outcome.
     */
    public static void goToApplyIntent(Context context, String applyFormHtml, String activity_id, final int applyFormFlag) {
        Intent intent = new Intent();
        intent.setClass(context, ActApplyFormActivity.class);
        intent.putExtra("ACT_APPLY_FORM_HTML",  getApplyFormHtml(applyFormHtml));
        intent.putExtra("ACT_APPLY_FORM_ACTIVITY_ID", activity_id);
        intent.putExtra("ACT_APPLYFORM_FLAG_INT", applyFormFlag);
        StyleUtils.contextWrapperToActivity(context).startActivityForResult(intent,998);

    }

    /**
     * 跳转至地图
     *
     * @param activity
     * @param activity_context 上下文
     * @param lbsService       lbs插件
     */
    public static void goToMap(ActivityModule activity, Context activity_context, ILBSService lbsService) {
        // Every failure path (no activity, missing coordinates, unparsable numbers or an
        // ActLBSException) shows the same "no location" toast. The toast is skipped only when the
        // context is null.
        if(activity == null){
            if (activity_context != null) {
                EntToastUtil.show(activity_context, activity_context.getString(R.string.act_str_no_lbs_current));
            }
        } else {

            String geo_lngStr = activity.getGeo_lng();
            String geo_latStr = activity.getGeo_lat();
            if (!EntStringUtil.isEmpty(geo_lngStr) && !EntStringUtil.isEmpty(geo_latStr)) {
                try {
                    // The LBS service takes latitude before longitude, the reverse of the order in
                    // which the strings are read above.
                    lbsService.goToMap(Double.parseDouble(geo_latStr), Double.parseDouble(geo_lngStr), activity.getGeo_name(), activity_context);
                } catch (ActLBSException | NumberFormatException e) {
                    Log.e("DetailGoToMap", e.getMessage(), e);
                    if (activity_context != null) {
                        EntToastUtil.show(activity_context, activity_context.getString(R.string.act_str_no_lbs_current));
                    }
                }

            } else {
                if (activity_context != null) {
                    EntToastUtil.show(activity_context, activity_context.getString(R.string.act_str_no_lbs_current));
                }
            }
        }

    }

    /**
     * True only for a non-null module whose apply_nodes list passes UiUtil.isListEnable.
     * hasApplyAreaLimit applies the same test to apply_areas.
     */
    public static boolean hasApplyOrgLimit(ActivityModule activityModule) {
        return activityModule != null && UiUtil.isListEnable(activityModule.getApply_nodes());
    }

    public static boolean hasApplyAreaLimit(ActivityModule activityModule) {
        return activityModule != null && UiUtil.isListEnable(activityModule.getApply_areas());
    }

    /**
     * Builds the sign-in request parameters. With no callback and an AMap key configured, two
     * cases apply: if the activity has no coordinates, lat and lng stay 0 and warning_ignore is 1;
     * otherwise the current GPS position is used with warning_ignore 0. In every other case GPS is
     * read and warning_ignore is 1.
     */
    public static ActParamActivitySings getSignsParam(boolean isSingCallback,Context context,String activityId,int signType,String geo_lng,String geo_lat) {

        double lng = 0, lat = 0;
        int mWarningIgnore = 0;
        if (!isSingCallback && !TextUtils.isEmpty((CharSequence) ActActivityInstance.instance().getComponentDataMap().get("com.amap.api.v2.apikey"))) {

            if (TextUtils.isEmpty(geo_lat) || TextUtils.isEmpty(geo_lng)) {
                mWarningIgnore = 1;
            } else {
                lng = ActGetGPS.getInstance(context).getGPS().longitude;
                lat = ActGetGPS.getInstance(context).getGPS().latitude;
            }
        } else {
            lng = ActGetGPS.getInstance(context).getGPS().longitude;
            lat = ActGetGPS.getInstance(context).getGPS().latitude;
            mWarningIgnore = 1;
        }

        ActParamActivitySings mParamActivitySings = new ActParamActivitySings();
        mParamActivitySings.sign_type = signType;
        mParamActivitySings.activity_id = activityId;
        // Coordinates are sent as strings, so a 0 becomes "0.0".
        mParamActivitySings.lat = String.valueOf(lat);
        mParamActivitySings.lng = String.valueOf(lng);
        mParamActivitySings.warning_ignore = mWarningIgnore;
        return mParamActivitySings;
    }

    /**
     * Raises the social share menu for the activity. A guest is sent to the login screen first,
     * and the share code below still runs afterwards, on the io scheduler with no observer
     * attached.
     */
    public static void doShare(final Context context, final ActivityModule activityModule) {
        if(UCManager.getInstance().isGuest()){
            CollectUtils.goToLogin(context);
        }
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                MapScriptable<String, Object> param = new MapScriptable<>();
                param.put("shareTitle", activityModule.getName());
                param.put("shareContent", activityModule.getDescription());
                param.put("shareImgDentryId", activityModule.getPoster());
                // Default page URL, used when the "com.nd.social.activity" service config is
                // missing or has no page_url property.
                String url = "http://page.debug.web.example/";
                IConfigBean serviceBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.activity");
                if (serviceBean != null) {
                    url = serviceBean.getProperty("page_url", url);
                }
                // Stays "" unless the current user, that user's record and the organization are
                // all present. A DaoException while reading them is logged and also leaves "".
                String orgName = "";
                try {
                    if (UCManager.getInstance().getCurrentUser() != null) {
                        if (UCManager.getInstance().getCurrentUser().getUser() != null) {
                            if(UCManager.getInstance().getCurrentUser().getUser().getOrganization() != null) {
                                orgName = UCManager.getInstance().getCurrentUser().getUser().getOrganization().getOrgName();
                            }
                        }
                    }
                } catch (DaoException e) {
                    Log.e("ShareActivity", e.getMessage(), e);
                }
                // The share link carries the organization name and the activity id as query
                // parameters. Both values are appended as they are, with no URL encoding.
                url = url + "?type=share&orgname=" + orgName
                        + "&name=activity&biz_type=ACTIVITY&id="
                        + activityModule.getActivityId();

                param.put("shareJumpWebURL", url);
                // The menu is raised through the app factory's event trigger, with the context and
                // the title, description, poster id and link gathered above.
                AppFactory.instance().getIApfEvent().triggerEvent(context, "event_socialshare_present_menu", param);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .subscribe();
    }

    /**
     * A visibility of 0 hides the poster. Any other value shows it, loads it by its dentry id at
     * the 960 size with failure and default placeholders, and makes it clickable. A load error is
     * only logged.
     */
    public static void showActPosterImage(int visibility,final String posterImageId, final FragmentActivity activity, final ImageView imageView){
        // visibility 为 0 时隐藏海报
        if(visibility == 0){
            imageView.setVisibility(View.GONE);
        }else{
            imageView.setVisibility(View.VISIBLE);
            try{
                int size = CsManager.CS_FILE_SIZE.SIZE_960.getSize();
                ActImageLoaderUtils.displayImageByDentryId(imageView,posterImageId,size,1, R.drawable.act_activity_list_icon_picture_failure, R.drawable.act_activity_list_icon_picture_default);

            }catch (Exception e){
                Log.e("showActPosterImage", e.getMessage(), e);
            }
            // A tap opens a full-screen viewer for the poster. Nothing happens when the id is
            // empty or no download URL is derived from it.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(posterImageId)){
                        String imgRangeDenId = CsManager.getDownCsUrlByRangeDen(posterImageId);
                        if (!TextUtils.isEmpty(imgRangeDenId)) {
                            PicInfo picInfo = PicInfo.newBuilder().url(imgRangeDenId).previewUrl(imgRangeDenId).build();
                            ArrayList<Info> infos = new ArrayList<>();
                            infos.add(picInfo);
                            // The image loader is initialized before the viewer starts. The
                            // callback returns this same ImageView as the preview view for any
                            // URL.
                            ImageLoaderIniter.INSTANCE.init();
                            PhotoViewOptions photoViewOptions = new PhotoViewOptions.Builder().callback(
                                    new Callback() {
                                        @Override
                                        public ImageView getPreviewView(String s) {
                                            return imageView;
                                        }
                                    }).build();
                            PhotoViewPagerManager.startView(activity, infos, photoViewOptions);
                        }
                    }
                }
            });
        }
    }
}
