/*
 * Sends analytics events for the appraise screens. Each public method builds a new HashMap of
 * string parameters and passes it with a fixed event name to CloudAtlas.onEvent. No method checks
 * or changes its arguments, so null or empty IDs are passed on as they are.
 */
package com.nd.sdp.android.appraise.cloudaltas;

import com.nd.cloudatlas.CloudAtlas;

import java.util.HashMap;
import java.util.Map;

public class CloudAltasManager {

    /**
     * 查看评价
     */
    public static final String VIEWE_VALUATE_CLICK = "edu_mobileclass_intrduction_viewevaluate_click ";

    /**
     * 提交评价
     */
    public static final String EVALUATE_SUBMIT = "edu_mobileevaluate_evaluate_submit_submit";
    /**
     * 观点-同意
     */
    public static final String VIEWEVAL_AGREE_CLICK = "edu_mobileevaluate_vieweval_agree_click";
    /**
     * 观点-回复
     */
    public static final String VIEWEVAL_REPLAY_CLICK = "edu_mobileevaluate_vieweval_replay_click";
    /**
     * 观点-举报
     */
    public static final String VIEWEVAL_REPORT_CLICK = "edu_mobileevaluate_vieweval_report_click";

    /**
     * 筛选来源
     */
    public static final String VIEWEVAL_SCREEN_CLICK = "edu_mobileevaluate_vieweval_screen_click";
    /**
     * 删除评价
     */
    public static final String VIEWEVAL_DELETE_CLICK = "edu_mobileevaluate_vieweval_delete_click";



    //KEY
    private static final String KEY_COURSE_ID = "course_id";
    private static final String KEY_APPRAISE_ID = "appraise_id";
    private static final String KEY_OBJECT_ID = "object_id";
    private static final String KEY_TAB = "tab";
    private static final String KEY_STATE="state";
    /**
     * These are the values callers are expected to pass as the state argument of
     * vieweValAgreeClick.
     */
    public static final String KEY_STATE_AGREE = "agree";

    public static final String KEY_STATE_DISAGREE = "disagree";


    /**
     *  提交评价事件
     *
     * @param objectId 编辑状态时为对象ID，否则为评价ID
     * @param isEdit 是否是编辑状态
     */
    public static void evaluateSubmit(String objectId,boolean isEdit) {
        Map<String, String> kv =new HashMap<>();
        // The flag decides which key holds the ID, and only one key is sent. For example,
        // evaluateSubmit("42", true) sends {object_id=42}, and evaluateSubmit("42", false) sends
        // {appraise_id=42}.
        if (isEdit){
            kv.put(KEY_OBJECT_ID, objectId);
        } else {
            kv.put(KEY_APPRAISE_ID, objectId);
        }
        CloudAtlas.onEvent(EVALUATE_SUBMIT,kv);
    }




    /**
     * 观点-同意按钮事件
     *
     * @param appraiseId 评价ID
     * @param state 当前观点状态('agree': 同意,'disagree': 不同意)
     */
    public static void vieweValAgreeClick(String state, String appraiseId) {
        Map<String, String> kv =new HashMap<>();
        // The state is sent as given; it is not checked against KEY_STATE_AGREE or
        // KEY_STATE_DISAGREE.
        kv.put(KEY_STATE, state);
        kv.put(KEY_APPRAISE_ID, appraiseId);
        CloudAtlas.onEvent(VIEWEVAL_AGREE_CLICK,kv);
    }

    /**
     *  观点回复按钮事件
     *
     * @param appraiseId 评价ID
     */
    public static void vieweValReplayClick(String appraiseId) {
        Map<String, String> kv =new HashMap<>();
        kv.put(KEY_APPRAISE_ID, appraiseId);
        CloudAtlas.onEvent(VIEWEVAL_REPLAY_CLICK,kv);
    }

    /**
     *  观点举报按钮事件
     *
     * @param appraiseId 评价ID
     */
    public static void vieweValReportClick(String appraiseId) {
        Map<String, String> kv =new HashMap<>();
        kv.put(KEY_APPRAISE_ID, appraiseId);
        CloudAtlas.onEvent(VIEWEVAL_REPORT_CLICK,kv);
    }


    /**
     *  筛选来源按钮事件
     *
     * @param tab 标签页
     */
    public static void vieweValScreenClick(String tab) {
        Map<String, String> kv =new HashMap<>();
        // The tab label is the only parameter of this event.
        kv.put(KEY_TAB, tab);

        CloudAtlas.onEvent(VIEWEVAL_SCREEN_CLICK,kv);
    }

    /**
     *  删除评价按钮事件
     *
     * @param appraiseId 评价ID
     */
    public static void vieweValDeleteClick(String appraiseId) {
        Map<String, String> kv =new HashMap<>();
        kv.put(KEY_APPRAISE_ID, appraiseId);
        CloudAtlas.onEvent(VIEWEVAL_DELETE_CLICK,kv);
    }


    /**
     *  查看评价按钮事件
     *
     * @param courseId 课程ID
     */
    public static void vieweValuateClick(String courseId) {
        Map<String, String> kv =new HashMap<>();
        // This is the only event that is keyed by course rather than by appraisal.
        kv.put(KEY_COURSE_ID, courseId);
        CloudAtlas.onEvent(VIEWE_VALUATE_CLICK,kv);
    }




}
