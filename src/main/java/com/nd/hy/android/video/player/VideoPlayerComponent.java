/*
 * Entry point from the app factory. onInit turns the video logs on or off from the component
 * property. goPage opens the player page for "play" and leaves all other pages to the base class.
 */
package com.nd.hy.android.video.player;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hy.android.video.R;
import com.nd.hy.android.video.tools.LogUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 视频组件 (com.nd.hy.android.video.video): sets up the video logs (property "log_enabled") and
 * plays a video address full screen ("play?url=&title=").
 */
public class VideoPlayerComponent extends ComponentBase {

    @Override
    public void onInit() {
        LogUtil.init((Application) getContext().getApplicationContext(), getPropertyBool("log_enabled", false),
                LogUtil.ANDROID_LOG);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (!"play".equals(pageUri.getPageName())) {
            super.goPage(context, pageUri);
            return;
        }
        // The address arrives encoded in the page URI and is decoded here.
        String url = pageUri.getParamHaveURLDecoder("url");
        // A missing or empty address shows a short message and opens nothing.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, R.string.plt_vd_url_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        VideoPlayerActivity.start(context, url, pageUri.getParamHaveURLDecoder("title"));
    }
}
