/*
 * Opens the course page in a WebView and exposes a JavaScript object, under the bridge's entry
 * name, whose playVideo takes a JSON string, parses it on the UI thread and hands it to
 * CourseV5Bridge, which opens the full-screen player page. As a NativeContext this activity is
 * what the bridge starts that page from. The course id in the intent chooses the page address
 * through SdpConfigUtil.
 */
package com.nd.sdp.android.efv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.sdp.android.efv.R;
import com.nd.sdp.android.efv.js.CourseV5Bridge;
import com.nd.sdp.android.efv.utils.SdpConfigUtil;
import com.nd.smartcan.webview.NativeContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程V5页面: the course's web page, which plays its videos full screen through {@link CourseV5Bridge}.
 */
public class CourseV5Activity extends AppCompatActivity implements NativeContext {
    private static final String COURSE_ID = "courseId";

    public static void start(Context context, String courseId) {
        Intent intent = new Intent(context, CourseV5Activity.class);
        intent.putExtra(COURSE_ID, courseId);
        // A context that is not an activity has no task to start into, so NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.efv_activity_course_v5);
        final CourseV5Bridge bridge = new CourseV5Bridge();
        WebView webView = (WebView) findViewById(R.id.wv_efv_course);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Methods called from JavaScript run on a WebView background thread, so the call is moved
        // to the UI thread before it starts a page.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void playVideo(final String param) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            bridge.playVideo(CourseV5Activity.this, new JSONObject(param));
                        } catch (JSONException e) {
                            Log.w("CourseV5Activity", "playVideo: not JSON: " + param, e);
                        }
                    }
                });
            }
        }, bridge.getEntryName());
        // The page loads after the interface is added, so the object is in place when the page's
        // scripts run.
        webView.loadUrl(SdpConfigUtil.getCourseUrl(getIntent().getStringExtra(COURSE_ID)));
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
