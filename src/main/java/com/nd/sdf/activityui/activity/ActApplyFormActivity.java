/*
 * Hosts an activity's sign-up form as HTML in a WebView and bridges the form's script to the apply
 * service. The page calls submit, which builds the parameters from the activity id and the user's
 * id and sends them off the main thread. On success it tells other screens through EventBus, then
 * closes with RESULT_OK.
 */
package com.nd.sdf.activityui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdp.entiprise.activity.sdk.apply.dao.ActApplyDao;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The sign-up form of an activity ("ACT_APPLY_FORM_HTML", of "ACT_APPLY_FORM_ACTIVITY_ID"), to
 * fill in to sign up (ACT_APPLYFORM_FLAG_INT 1) or to change the answers (2). The form's script
 * submits its answers through "ActApplyForm.submit(json)"; once the service has them the
 * activity's detail loads again (message 260).
 */
public class ActApplyFormActivity extends BaseActivity {

    private String mActivityId;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_apply_form);
        // Read once here, because submit needs it later to build the request.
        mActivityId = getIntent().getStringExtra("ACT_APPLY_FORM_ACTIVITY_ID");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Any flag other than 2, including a missing one, shows the sign-up title.
        toolbar.setTitle(getIntent().getIntExtra("ACT_APPLYFORM_FLAG_INT", 1) == 2
                ? R.string.act_apply_form_edit_title : R.string.act_apply_form_title);
        toolbar.setNavigationIcon(R.drawable.act_ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        WebView webView = (WebView) findViewById(R.id.wv_apply_form);
        UiUtil.setActDetailWebViewSetting(this, webView);
        // The activity itself is exposed to the page's script as ActApplyForm, so only its
        // @JavascriptInterface methods, here submit, can be called from the page.
        webView.addJavascriptInterface(this, "ActApplyForm");
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("ACT_APPLY_FORM_HTML"), "text/html", "UTF-8", null);
    }

    /** Sends the form's answers as the user's sign-up. */
    @JavascriptInterface
    public void submit(final String formJson) {
        // Called on a WebView thread rather than the main thread. The request itself runs on an io
        // thread, and its outcome comes back on the main thread, where the screen may be changed.
        final ActApplyParamsEntity params = new ActApplyParamsEntity();
        params.setActivity_id(mActivityId);
        // A guest's uid is 0, and it is sent as it is.
        params.setUid(ActUICfg.getUid());
        params.setForm(formJson);
        // fromCallable defers the DAO call until subscription, so apply runs on the io thread. A
        // thrown exception reaches the error handler, which only shows a toast and leaves the form
        // open for another try.
        Observable.fromCallable(() -> ActApplyDao.getInstance().apply(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(module -> {
                    // Posted before finishing, so subscribers hear of the sign-up even though this
                    // screen then closes. They recognise it by its what value of 260.
                    Message msg = Message.obtain();
                    msg.what = 260;
                    EventBus.getDefault().post(msg);
                    // Lets the screen that started the form see that the sign-up went through.
                    setResult(RESULT_OK);
                    finish();
                }, throwable -> EntToastUtil.show(this, getString(R.string.act_str_request_fail)));
    }
}
