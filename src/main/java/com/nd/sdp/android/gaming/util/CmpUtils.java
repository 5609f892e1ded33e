/*
 * Builds cmp page addresses as query strings and opens them with AppFactory.goPage. The exam and
 * analysis pages share wrapUriWithParams for exam_id, exam_type and paper_location. After that,
 * the exam page adds result_page_cmp, pointing back at this component's barrier_result page, and
 * the analysis page adds session_id. The barrier item list address is built in one step on a fixed
 * component prefix. Every value is appended as given, with no encoding.
 */
package com.nd.sdp.android.gaming.util;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.android.gaming.component.GamingComponent;
import com.nd.sdp.android.gaming.model.dto.BarrierProject;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class CmpUtils {

    private final static String PARAM_PAPER_LOCATION = "paper_location";
    private final static String PARAM_RESULT_PAGE_CMP = "result_page_cmp";
    private final static String PARAM_EXAM_ID = "exam_id";
    private final static String PARAM_EXAM_TYPE = "exam_type";
    /**
     * Fixed exam_type value sent with every exam and analysis address.
     */
    private final static String EXAM_TYPE = "1";

    private final static String TAG = "CmpUtils";

    public CmpUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void goExamPage(Context context, String examId, int paperLocation) {
        // barrier_result is concatenated straight onto the component's own cmp prefix with no
        // separator added.
        String pageCmp = GamingComponent.getComponent().getCmp() + "barrier_result";
        String cmpWithParams = GamingComponent.getComponent().getExamCmp();
        // For examId "e1" and paperLocation 2 this gives the exam cmp followed by
        // "?exam_id=e1&exam_type=1&paper_location=2&result_page_cmp=" and pageCmp.
        String url = wrapeExamUri(cmpWithParams, examId, pageCmp, paperLocation);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * 启动考试成绩分析页
     *
     * @param examId        考试id
     * @param sessionId     提交试卷后的返回的sessionId
     * @param paperLocation 试题来源
     */
    public static void goExamAnalysePage(Context context, String examId, String sessionId, int paperLocation) {
        String cmpWithParams = GamingComponent.getComponent().getExamAnalyseCmp();
        String url = wrapExamAnalysePageUri(cmpWithParams, examId, sessionId, paperLocation);
        AppFactory.instance().goPage(context, url);
    }

    /**
     * Appends barrier_project_id, barrier_project_name, exam_page and exam_analyse_page to the
     * fixed barrier component address, in that order. A null project throws NullPointerException
     * before anything is logged, and a null string argument is written as the text "null".
     */
    public static void goBarrierItemsPage(Context context, BarrierProject project, String examPage, String examAnalysePage) {
        StringBuilder urlWrap = new StringBuilder("cmp://com.nd.sdp.component.barrier/");
        urlWrap.append("barrier_items")
                .append("?")
                .append("barrier_project_id").append("=").append(project.barrierProjectId)
                .append("&")
                .append("barrier_project_name").append("=").append(project.barrierProjectName)
                .append("&")
                .append("exam_page").append("=").append(examPage)
                .append("&")
                .append("exam_analyse_page").append("=").append(examAnalysePage);
        String url = urlWrap.toString();

        Log.i(TAG, "startBarrierShowActivityByCmp , url = " + url);
        AppFactory.instance().goPage(context, url);
    }

    private static String wrapExamAnalysePageUri(String cmpWithParams, String examId, String sessionId, int paperLocation) {
        // Starts from the shared exam parameters, so the analysis page gets the same exam_id,
        // exam_type and paper_location as the exam page, followed by session_id.
        String url = wrapUriWithParams(cmpWithParams, examId, paperLocation);

        StringBuilder sb = new StringBuilder(url);
        sb.append("&")
                .append(PARAM_SESSION_ID)
                .append("=")
                .append(sessionId);

        Log.i(TAG, "ExamAnalysePageUri = " + sb);
        return sb.toString();
    }

    /**
     * A "?" is always appended, so any query already present in cmpWithParams would be followed by
     * a second one. Example: "X", "e1" and 2 give "X?exam_id=e1&exam_type=1&paper_location=2".
     */
    private static String wrapUriWithParams(String cmpWithParams, String examId, int paperLocation) {
        StringBuilder sb = new StringBuilder(cmpWithParams);
        sb.append("?")
                .append(PARAM_EXAM_ID)
                .append("=")
                .append(examId)
                .append("&")
                .append(PARAM_EXAM_TYPE)
                .append("=")
                .append(EXAM_TYPE)
                .append("&")
                .append(PARAM_PAPER_LOCATION)
                .append("=")
                .append(paperLocation);
        return sb.toString();
    }

    private static String wrapeExamUri(String cmpWithParams, String examId, String pageCmp, int paperLocation) {
        String url = wrapUriWithParams(cmpWithParams, examId, paperLocation);

        StringBuilder sb = new StringBuilder(url);
        // result_page_cmp is added last, after paper_location.
        sb.append("&")
                .append(PARAM_RESULT_PAGE_CMP)
                .append("=")
                .append(pageCmp);
        return sb.toString();
    }

    /**
     * Declared after its use, but as a compile-time constant the forward reference is legal and
     * the value is always available.
     */
    private final static String PARAM_SESSION_ID = "session_id";
}
