/*
 * Android app-factory component for fullscreen course video playback. onInit marks the app context
 * ready, stores the component id and its URL config, injects a JavaScript bridge, then subscribes
 * to enrollment-change events. goPage turns a "playVideo" URI's query parameters, filled with
 * defaults when absent, into a player launch, and opens a course screen for "course". getPage
 * resolves only a test page. receiveEvent reposts enrollment changes on an in-process event bus.
 */
package com.nd.sdp.android.efv;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.efv.activity.CourseV5Activity;
import com.nd.sdp.android.efv.activity.EfvFullscreenVideoPlayActivity;
import com.nd.sdp.android.efv.activity.TestActivity;
import com.nd.sdp.android.efv.js.CourseV5Bridge;
import com.nd.sdp.android.efv.utils.SdpConfigUtil;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * 课程V5全屏视频播放器组件
 *
 */
public class EFullscreenVideoComponent extends ComponentBase {

    public EFullscreenVideoComponent() {
        // Never true; keeps a class reference to ImAppFix
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void onInit() {
        AppContextUtil.setIsReady(true);
        SdpConfigUtil.setComponentId(getId());
        SdpConfigUtil.initUrl(getId());
        AppFactory.instance().getIApfJs().injectJsModule(new CourseV5Bridge());
        // Subscribes under this component's id, which is how ELENROLL_STATE_CHANGE later reaches
        // receiveEvent.
        registerEvent();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri inPageUri) {
        String strPageName = inPageUri.getPageName();
        Map<String, String>param = inPageUri.getParam();

        if ("playVideo".equals(strPageName)) {
            String videoId = null;
            String title = null;
            // Defaults used when a key is absent; startPos stays at -1.0F unless the URI supplies
            // it.
            float startPos = -1.0F;
            int processReportMode = 2;
            int processReportInterval = 10;
            int experienceMaxPos = 0;
            int seekStatus = 1;
            int audioBgPlayStatus = 1;
            int videoBgPlayStatus = 0;
            String jsonAssistParams = null;
            String experiencingTipStr = null;
            String experienceEndTipsStr = null;

            if (param.containsKey("videoId")) {
                videoId = param.get("videoId");
            }

            if (param.containsKey("title")) {
                // The title and both tip texts are URL-decoded through getParamHaveURLDecoder,
                // while the other values are read raw from the map.
                title = inPageUri.getParamHaveURLDecoder("title");
            }

            if (param.containsKey("startPos")) {
                // parseFloat and parseInt throw NumberFormatException on a non-numeric value,
                // which ends goPage before any activity starts.
                startPos = Float.parseFloat(param.get("startPos"));
            }

            if (param.containsKey("processReportMode")) {
                processReportMode = Integer.parseInt(param.get("processReportMode"));
            }

            if (param.containsKey("processReportInterval")) {
                processReportInterval = Integer.parseInt(param.get("processReportInterval"));
                // Floor of 10: a value of "5" or "-3" becomes 10, while "30" stays 30.
                if (processReportInterval < 10) {
                    processReportInterval = 10;
                }
            }

            if (param.containsKey("experienceMaxPos")) {
                experienceMaxPos = Integer.parseInt(param.get("experienceMaxPos"));
            }

            if (param.containsKey("seekStatus")) {
                seekStatus = Integer.parseInt(param.get("seekStatus"));
            }

            if (param.containsKey("assistParams")) {
                jsonAssistParams = param.get("assistParams");
            }

            if (param.containsKey("experiencingTip")) {
                experiencingTipStr = inPageUri.getParamHaveURLDecoder("experiencingTip");
            }

            if (param.containsKey("experienceEndTip")) {
                experienceEndTipsStr = inPageUri.getParamHaveURLDecoder("experienceEndTip");
            }

            if (param.containsKey("audioBackgroundPlayStatus")) {
                audioBgPlayStatus = Integer.parseInt(param.get("audioBackgroundPlayStatus"));
            }

            if (param.containsKey("videoBackgroundPlayStatus")) {
                videoBgPlayStatus = Integer.parseInt(param.get("videoBackgroundPlayStatus"));
            }

            // A missing or empty videoId starts no player. The numeric parsing above has already
            // run, so a bad number still throws even without a videoId.
            if (TextUtils.isEmpty(videoId)) {
                return;
            }

            EfvFullscreenVideoPlayActivity.start(context, videoId, title, startPos, processReportMode,
                                                 processReportInterval, experienceMaxPos, seekStatus,
                                                 jsonAssistParams, experiencingTipStr, experienceEndTipsStr,
                                                 audioBgPlayStatus, videoBgPlayStatus);
        } else if ("course".equalsIgnoreCase(strPageName)) {
            // The courseId value is passed on as a string to CourseV5Activity.start and skipped
            // when empty or absent.
            String courseJson = param.get("courseId");
            if (!TextUtils.isEmpty(courseJson)) {
                CourseV5Activity.start(context, courseJson);
            }
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String strPageName = pageUri.getPageName();

        // Any page name other than "playVideoTest" yields null, so only that name resolves to a
        // wrapper naming TestActivity.
        if (!strPageName.equals("playVideoTest")) {
            return null;
        }

        return new PageWrapper(TestActivity.class.getName(), pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    protected MapScriptable receiveEvent(Context context, String strEventID, MapScriptable msEventContext) {
        // The event id is compared without regard to case. The refresh event is posted first, then
        // super still handles the event and its result is returned.
        if ("ELENROLL_STATE_CHANGE".equalsIgnoreCase(strEventID)) {
            EventBus.postEvent("EVENT_REFRESH_COURSE_AFTER_ENROLL");
        }
        return super.receiveEvent(context, strEventID, msEventContext);
    }

    private void registerEvent() {
        // Registers ELENROLL_STATE_CHANGE with the component's context and id, and passes the same
        // name again as the target.
        AppFactory.instance().getIApfEvent()
                .registerEvent(getContext(), "ELENROLL_STATE_CHANGE", getId(),
                               "ELENROLL_STATE_CHANGE", true);
    }
}
