/*
 * Hosts one question-and-answer page fragment for manual testing, chosen by a type string carried
 * in the launch intent. launch initializes the SDK if needed and starts the activity. afterCreate
 * calls setupView, which maps the type to one of two component page URIs. It fills an argument
 * Bundle with fixed test values, either as separate keys or as one JSON string under object_data,
 * and adds the fragment to the container. A missing or unknown type leaves the container empty.
 */
package com.nd.hy.android.sdp.qa.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.sdp.qa.SdkComponent;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.model.AskQuestionParam;
import com.nd.hy.android.sdp.qa.view.model.QuestionParam;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * <p>
 * description : 测试容器activity</p>
 */

public class TestContainerActivity extends BaseActivity {

    /**
     * Values accepted in the TYPE extra: the COMMON variants pass arguments as separate keys, and
     * the EXTRA variants pass a serialized param object.
     */
    public static String TYPE_COMMON = "type_common";
    public static String TYPE_EXTRA = "type_extra";
    public static String TYPE_ASK_COMMON = "type_ask_common";
    public static String TYPE_ASK_EXTRA = "type_ask_extra";
    /**
     * Intent extra key under which launch stores the chosen type and from which setupView reads it
     * back.
     */
    public static String TYPE = "type";
    /**
     * Page URIs resolved through AppFactory: the first opens the main Q&A view and the second the
     * ask-question view.
     */
    public static String CMP_QA_MAIN = "cmp://com.nd.sdp.component.ele-qa/qa_main_view";
    public static String CMP_ASK_QUESTION_VIEW = "cmp://com.nd.sdp.component.ele-qa/ask_question_view";

    public TestContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static void launch(Context context, String type) {
        // Initializes the SDK on the first launch only; sHasInit keeps init from being repeated.
        if (!SdkComponent.sHasInit) {
            SdkComponent.init();
        }
        Intent intent = new Intent(context, TestContainerActivity.class);
        intent.putExtra(TYPE, type);
        // 如果传入的是appContext, 必须addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_test_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setupView();
    }

    private void setupView() {
        Intent intent = getIntent();
        // Null if the activity was started without launch; then no branch matches and fragment
        // stays null.
        String type = intent.getStringExtra(TYPE);
        Fragment fragment = null;
        Bundle extras = new Bundle();
        if (TYPE_EXTRA.equals(type)) {
            fragment = AppFactory.instance().getIApfPage().getFragment(this, new PageUri(CMP_QA_MAIN));
            QuestionParam param = new QuestionParam();
            param.setObjectId("e40aae12-66dc-4c3c-a167-87d2242bad8d");
            param.setObjectName("测试课程faqH5");
            // Serializes the param object with Jackson. On failure the trace is printed and
            // object_data is left out, but the fragment is still added.
            ObjectMapper objectMapper = new ObjectMapper();
            String paramStr = null;
            try {
                paramStr = objectMapper.writeValueAsString(param);
                extras.putString("object_data", paramStr);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if (TYPE_COMMON.equals(type)) {
            fragment = AppFactory.instance().getIApfPage().getFragment(this, new PageUri(CMP_QA_MAIN));
            extras.putString("course_name", "测试课程faqH5");
            extras.putString("custom_id", "e40aae12-66dc-4c3c-a167-87d2242bad8d");
            // Turns off the ask-question entry on the main view for this test case.
            extras.putBoolean("show_ask_entrance", false);
        } else if (TYPE_ASK_COMMON.equals(type)) {
            fragment = AppFactory.instance().getIApfPage().getFragment(this, new PageUri(CMP_ASK_QUESTION_VIEW));
            extras.putString("target_name", "测试课程faqH5");
            extras.putString("target_id", "e40aae12-66dc-4c3c-a167-87d2242bad8d");
            extras.putString("custom_id", "e40aae12-66dc-4c3c-a167-87d2242bad8d");
            extras.putString("custom_type", "el_activity_frame");
            extras.putString("biz_view", "el_activity_frame");
        } else if (TYPE_ASK_EXTRA.equals(type)) {
            fragment = AppFactory.instance().getIApfPage().getFragment(this, new PageUri(CMP_ASK_QUESTION_VIEW));
            AskQuestionParam param = new AskQuestionParam();
            param.setObjectId("e40aae12-66dc-4c3c-a167-87d2242bad8d");
            param.setObjectName("测试课程faqH5");
            ObjectMapper objectMapper = new ObjectMapper();
            String paramStr = null;
            try {
                paramStr = objectMapper.writeValueAsString(param);
                extras.putString("object_data", paramStr);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        // Only adds a fragment when a branch produced one; an unmatched type reaches this point
        // with null.
        if (fragment != null) {
            // Arguments are set before the transaction because the fragment manager rejects
            // setArguments on an already active fragment.
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

}
