/*
 * Routes the barrier feature's page requests to activities. goPage first picks a platform
 * implementation of IComponent from the page URL prefix (pad or mobile) and keeps it in a static
 * field. It then dispatches on the page name: it asks that implementation for an Intent, rejects a
 * null Intent, copies URI parameters into extras and starts the activity. onInit registers a card
 * painter under the key "barrier", and afterInit hands this component to ElearningConfigs. The
 * platform choice outlives each call and is exposed through getComponent.
 */
package com.nd.sdp.android.gaming.component;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.gaming.constant.Constants;
import com.nd.sdp.android.gaming.model.remote.request.BarrierResultRequest;
import com.nd.sdp.android.gaming.view.widget.MyBarrierCardPainter;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * Barrier Component
 */
public class GamingComponent extends ComponentBase {
    // TAG
    private static final String TAG = "GamingComponent";
    // 闯关组件CMP
    public static final String CMP_BARRIER_PAD = "cmp://com.nd.sdp.component.gaming/";
    /**
     * initComponentIntent tests the page URL against these two prefixes with startsWith, and it
     * checks the pad prefix first.
     */
    public static final String CMP_BARRIER_MOBILE = "cmp://com.nd.sdp.component.barrier/";

    // 闯关主页面
    public static final String PAGE_BARRIER_MAIN = "barrier";
    // 闯关结果页面
    public static final String PAGE_BARRIER_RESULT = "barrier_result";
    // 闯关题目展示页面
    public static final String PAGE_BARRIER_ITEMS = "barrier_items";

    // 完成总数
    public static final String URI_PARAM_TOTAL = "total";
    // 完成正确数
    public static final String URI_PARAM_CORRECT_NUM = "correct_num";
    // 完成时间（秒）
    public static final String URI_PARAM_SEC = "sec";
    // 本次闯关的session id
    public static final String URI_PARAM_SESSION_ID = "session_id";
    // 闯关ID
    public static final String URI_PARAM_BARRIER_ID = "exam_id";
    // 闯关名称
    public static final String URI_PARAM_BARRIER_NAME = "exam_name";
    // 闯关项目ID
    public static final String URI_PARAM_BARRIER_PROJECT_ID = "barrier_project_id";
    // 闯关项目名
    public static final String URI_PARAM_BARRIER_PROJECT_NAME = "barrier_project_name";
    // 基础做题页面
    public static final String URI_PARAM_EXAM_PAGE = "exam_page";
    // 做题解析页面
    public static final String URI_PARAM_EXAM_ANALYSE_PAGE = "exam_analyse_page";

    /**
     * Platform implementation picked by the latest goPage call. Because it is static, every
     * instance shares it, and it stays null until a URL with one of the two prefixes has been
     * seen.
     */
    private static IComponent sComponent;

    public GamingComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        MyBarrierCardPainter cardPainter = new MyBarrierCardPainter();
        // The painter key "barrier" is the same string as PAGE_BARRIER_MAIN.
        LearningCard.registerPainter("barrier", cardPainter);
    }


    @Override
    public void afterInit() {
        super.afterInit();
        ElearningConfigs.init(this);
    }

    @Override
    public void onDestroy() {

    }



    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();

        // This must run before the dispatch below, because each start method reads sComponent to
        // build its Intent. A page name other than the three known ones starts nothing, but the
        // platform choice is still updated.
        initComponentIntent(pageUri);
        if (PAGE_BARRIER_MAIN.equals(pageName)) {
            startBarrierProjectActivity(context);
        } else if (PAGE_BARRIER_RESULT.equals(pageName)){
            startBarrierResultActivity(context, pageUri);
        } else if (PAGE_BARRIER_ITEMS.equals(pageName)){
            startBarrierShowActivity(context, pageUri);
        }


    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }

    public void initComponentIntent(PageUri pageUri) {
        String pageUrl = pageUri.getPageUrl();
        if (pageUrl.startsWith(CMP_BARRIER_PAD)) {
            sComponent = PadComponent.getInstance();
        } else if (pageUrl.startsWith(CMP_BARRIER_MOBILE)) {
            sComponent = MobileComponent.getInstance();
        }
    }

    private void startBarrierProjectActivity(Context context) {
        Intent intent = sComponent.goBarrierProjectIntent(context);
        checkIntent(intent);
        context.startActivity(intent);
    }

    private void startBarrierResultActivity(Context context, PageUri pageUri) {
        Map<String,String> params = pageUri.getParam();

        String total = params.get(URI_PARAM_TOTAL);
        String correctNum = params.get(URI_PARAM_CORRECT_NUM);
        String sec = params.get(URI_PARAM_SEC);
        String sessionId = params.get(URI_PARAM_SESSION_ID);
        String barrierId = params.get(URI_PARAM_BARRIER_ID);
        String barrierName = params.get(URI_PARAM_BARRIER_NAME);

        // All six parameters are required, and any missing key throws before an Intent is
        // requested.
        if (total == null || correctNum == null || sec == null || sessionId == null
                || barrierId  == null || barrierName == null) {
            throw new IllegalArgumentException("PageUri's parameters can't be null : total/correct_num/sec/session_id/exam_id/exam_name");
        }

        Intent intent = sComponent.goBarrierResultIntent(context);
        checkIntent(intent);
        BarrierResultRequest barrierResultRequest = new BarrierResultRequest();
        // Integer.valueOf parses decimal text; for example, total "10" gives 10 and sec "75" gives
        // 75. Non-numeric text throws NumberFormatException after the Intent has been created but
        // before any activity starts.
        barrierResultRequest.total = Integer.valueOf(total);
        barrierResultRequest.correctNum = Integer.valueOf(correctNum);
        barrierResultRequest.sec = Integer.valueOf(sec);
        barrierResultRequest.sessionId = sessionId;
        barrierResultRequest.barrierId = barrierId;
        barrierResultRequest.barrierName = barrierName;

        // The result activity receives all six values through this single extra key rather than as
        // separate extras.
        intent.putExtra("extra_barrier_result_request", barrierResultRequest);
        context.startActivity(intent);
    }

    private void startBarrierShowActivity(Context context, PageUri pageUri) {
        Intent intent = sComponent.goBarrierItemsIntent(context);
        checkIntent(intent);

        Map<String,String> params = pageUri.getParam();

        String barrierProjectId = params.get(URI_PARAM_BARRIER_PROJECT_ID);
        String barrierProjectName = params.get(URI_PARAM_BARRIER_PROJECT_NAME);
        try {
            // Decodes percent-encoded text; for example, "a%20b" becomes "a b". UTF-8 is a charset
            // every Java platform must support, so the catch only logs.
            barrierProjectName = URLDecoder.decode(barrierProjectName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
        }
        // The exam page and analyse page are optional; a missing key is put into the Intent as a
        // null extra.
        String examPage = params.get(URI_PARAM_EXAM_PAGE);
        String examAnalyse = params.get(URI_PARAM_EXAM_ANALYSE_PAGE);

        if (barrierProjectId == null || barrierProjectName == null) {
            throw new IllegalArgumentException("PageUri's parameters can't be null : barrier_project_id/barrier_project_name");
        }

        intent.putExtra(Constants.EXTRA_BARRIER_PROJECT_ID, barrierProjectId);
        intent.putExtra(Constants.EXTRA_BARRIER_PROJECT_NAME, barrierProjectName);
        intent.putExtra(Constants.EXTRA_BARRIER_EXAM_PAGE, examPage);
        intent.putExtra(Constants.EXTRA_BARRIER_EXAM_ANALYSE_PAGE, examAnalyse);
        context.startActivity(intent);
    }

    /**
     * Each start method calls this right after getting an Intent from the platform implementation.
     * A null Intent becomes an IllegalArgumentException before startActivity is reached.
     */
    private void checkIntent(Intent intent) {
        if (intent == null) {
            throw new IllegalArgumentException("intent is null , please check the page which you config!");
        }

    }

    /**
     * Returns the implementation chosen by the latest goPage call. It is null until goPage has run
     * with a URL that matches one of the prefixes.
     */
    public static IComponent getComponent() {
        return sComponent;
    }

}
