/*
 * Hosts the single fragment that creates or edits a question. The static launchers put the
 * question vo or id, the source, the limit flag and the mode flags into intent extras under the
 * same keys that the @Restore fields name. onCreateFragment later picks a
 * CreateQuestionFragment.newInstance overload from the combination of isAlterQuestion, questionId
 * and isForResult. Each launcher adds FLAG_ACTIVITY_NEW_TASK when ContextUtil finds no activity
 * for the context, because Android needs a new task to start an activity from a non-activity
 * context.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.SdkComponent;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * 创建提问界面
 */
public class CreateAskQuestionActivity extends BaseSingleFragmentActivity {


    @Restore("create_question_vo")
    private CreateQuestionVo createQuestionVo;
    /**
     * Starts as false; only the alter-capable launch and the two id-based launchers write
     * is_alter_question.
     */
    @Restore("is_alter_question")
    private boolean isAlterQuestion = false;
    @Restore("question_id")
    private String questionId;
    @Restore("from")
    private String from;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;
    /**
     * Written only by the two launchForResult methods, and always as true.
     */
    @Restore("is_for_result")
    private boolean isForResult;

    public CreateAskQuestionActivity() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static void launch(Context context, CreateQuestionVo vo, String from, boolean isUserQaLimit) {
        // Only the two vo-based launchers without an isAlterQuestion flag initialise SdkComponent
        // when it is not yet set up; the other three start the activity without this check.
        if(SdkComponent.sHasInit==false){
            SdkComponent.init();
        }
        Intent it = new Intent(context, CreateAskQuestionActivity.class);
        Bundle arg = new Bundle();
        arg.putSerializable("create_question_vo", vo);
        arg.putString("from", from);
        arg.putBoolean("isUserQaLimit", isUserQaLimit);
        it.putExtras(arg);
        // A context with no activity behind it needs FLAG_ACTIVITY_NEW_TASK, or startActivity
        // fails on it.
        if (ContextUtil.getActivity(context) == null) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    public static void launchForResult(Activity context, CreateQuestionVo vo, String from, boolean isUserQaLimit, int req_code) {
        if(SdkComponent.sHasInit==false){
            SdkComponent.init();
        }
        Intent it = new Intent(context, CreateAskQuestionActivity.class);
        Bundle arg = new Bundle();
        arg.putSerializable("create_question_vo", vo);
        arg.putString("from", from);
        arg.putBoolean("isUserQaLimit", isUserQaLimit);
        // is_for_result without is_alter_question sends onCreateFragment to the five-argument
        // newInstance with alter false and isForResult true.
        arg.putBoolean("is_for_result", true);
        it.putExtras(arg);
        if (ContextUtil.getActivity(context) == null) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivityForResult(it, req_code);
    }

    /**
     * Opens with a prepared vo in either create or alter mode, chosen by isAlterQuestion.
     */
    public static void launch(Context context, CreateQuestionVo vo, String from, boolean isAlterQuestion, boolean isUserQaLimit) {

        Intent it = new Intent(context, CreateAskQuestionActivity.class);
        Bundle arg = new Bundle();
        arg.putSerializable("create_question_vo", vo);

        // An empty from is left out of the bundle, unlike in the other launchers, which always put
        // it.
        if (!TextUtils.isEmpty(from)) {
            arg.putString("from", from);
        }

        arg.putBoolean("is_alter_question", isAlterQuestion);
        arg.putBoolean("isUserQaLimit", isUserQaLimit);
        it.putExtras(arg);
        if (ContextUtil.getActivity(context) == null) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    public static void launch(Context context, String question_id, String from, boolean isUserQaLimit) {

        Intent it = new Intent(context, CreateAskQuestionActivity.class);
        Bundle arg = new Bundle();
        // A question id alone forces alter mode; onCreateFragment then builds a fresh vo holding
        // only this id.
        arg.putSerializable("question_id", question_id);
        arg.putBoolean("is_alter_question", true);
        arg.putBoolean("isUserQaLimit", isUserQaLimit);
        arg.putString("from", from);
        it.putExtras(arg);
        if (ContextUtil.getActivity(context) == null) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    public static void launchForResult(Activity context, String question_id, String from, boolean isUserQaLimit, int req_code) {

        Intent it = new Intent(context, CreateAskQuestionActivity.class);
        Bundle arg = new Bundle();
        // Same id-only alter mode as launch, plus is_for_result, which onCreateFragment passes on
        // to the fragment.
        arg.putSerializable("question_id", question_id);
        arg.putBoolean("is_alter_question", true);
        arg.putBoolean("is_for_result", true);
        arg.putString("from", from);
        arg.putBoolean("isUserQaLimit", isUserQaLimit);
        it.putExtras(arg);
        if (ContextUtil.getActivity(context) == null) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivityForResult(it, req_code);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {


    }

    @Override
    protected Fragment onCreateFragment() {
        Fragment createQuestionFragment;
        // Cases by extras: an id launcher (alter true, id set) gives a new vo with only the id and
        // passes isForResult through. Alter with a vo and no id gives that vo through the
        // four-argument overload. launchForResult with a vo gives alter false and isForResult
        // true. A plain vo launch uses the three-argument overload.
        if (isAlterQuestion) {
            if (!TextUtils.isEmpty(questionId)) {
                CreateQuestionVo questionVo = new CreateQuestionVo();
                questionVo.setQuestionId(questionId);
                createQuestionFragment = CreateQuestionFragment.newInstance(questionVo, isAlterQuestion, from, isUserQaLimit,isForResult);
            } else {
                // The alter flag is passed through, but isForResult is not given to this overload.
                createQuestionFragment = CreateQuestionFragment.newInstance(createQuestionVo, isAlterQuestion, from, isUserQaLimit);
            }
        } else {
            if(isForResult){
            createQuestionFragment = CreateQuestionFragment.newInstance(createQuestionVo,false,from,isUserQaLimit,true);
            }else{
                createQuestionFragment = CreateQuestionFragment.newInstance(createQuestionVo,from,isUserQaLimit);
            }
        }
        return createQuestionFragment;
    }

}
