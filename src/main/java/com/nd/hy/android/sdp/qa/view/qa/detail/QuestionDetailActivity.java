/*
 * Hosts the question-detail fragment and relays results to it. The launchers put a QuestionItem
 * into the extras, either the one given or a new one holding only an id. They also add the source,
 * the limit flag and, for launchForResult, is_for_result. onCreateFragment hands these to
 * QuestionDetailFragment.newInstance and keeps the fragment in a field. Replies returned under
 * request code 22 go to that fragment as changes or deletions, and in for-result mode the back key
 * returns the question id with result code 8193.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * 问题详情Activity
 *
 */
public class QuestionDetailActivity extends BaseSingleFragmentActivity {


    @Restore("question_info")
    private QuestionList.QuestionItem questionInfo;
    @Restore("from")
    private String from;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit ;

    @Restore("is_for_result")
    private boolean isForResult;

    public QuestionDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static void launch(Context context, QuestionList.QuestionItem questionInfo, String from,boolean isUserQaLimit) {
        // A null item is logged and nothing is started.
        if (questionInfo == null) {
            Log.e("QuestionDetailActivity", "questionInfo is null.");
            return;
        }

        Intent it = new Intent(context, QuestionDetailActivity.class);
        Bundle arg = new Bundle();
        arg.putSerializable("question_info", questionInfo);
        arg.putString("from", from);
        arg.putBoolean("isUserQaLimit",isUserQaLimit);
        it.putExtras(arg);
        if (ContextUtil.getActivity(context) == null) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    public static void launch(Context context, String question_id,String from,boolean isUserQaLimit) {
        // Only null is rejected; an empty id still opens the screen.
        if (question_id == null) {
            Log.e("QuestionDetailActivity", "questionId is null.");
            return;
        }
        // Wraps the bare id in a QuestionItem so the fragment receives the same type under
        // "question_info" whichever launcher was used.
        QuestionList.QuestionItem questionItem = new QuestionList.QuestionItem();
        questionItem.setQuestionId(question_id);
        Intent it = new Intent(context, QuestionDetailActivity.class);
        Bundle arg = new Bundle();
        arg.putSerializable("question_info", questionItem);
        arg.putBoolean("isUserQaLimit",isUserQaLimit);
        arg.putString("from", from);
        it.putExtras(arg);
        if (ContextUtil.getActivity(context) == null) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    public static void launchForResult(Activity activity, String question_id,String from,boolean isUserQaLimit,int req_code) {
        if (question_id == null) {
            Log.e("QuestionDetailActivity", "questionId is null.");
            return;
        }
        QuestionList.QuestionItem questionItem = new QuestionList.QuestionItem();
        questionItem.setQuestionId(question_id);
        Intent it = new Intent(activity, QuestionDetailActivity.class);
        Bundle arg = new Bundle();
        arg.putSerializable("question_info", questionItem);
        arg.putBoolean("isUserQaLimit",isUserQaLimit);
        // Makes onBackPressed set a result carrying the question id before closing.
        arg.putBoolean("is_for_result",true);
        arg.putString("from",from);
        it.putExtras(arg);
        if (ContextUtil.getActivity(activity) == null) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivityForResult(it,req_code);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {


    }

    /**
     * Assigned in onCreateFragment and null until then, which is why onActivityResult and
     * onBackPressed check it before use.
     */
    QuestionDetailFragment fragment;
    @Override
    protected Fragment onCreateFragment() {
        fragment = QuestionDetailFragment.newInstance(questionInfo,from,isUserQaLimit,isForResult);
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 22 with result 22 passes the "answer" reply to changeReplyData; result 23
        // passes it to delectReplyData. Missing data, a missing "answer" extra or no fragment yet
        // skips the update.
        if(requestCode==22 && resultCode ==22 && data!=null){
            QuestionReplyList.ReplyItem item = (QuestionReplyList.ReplyItem)data.getSerializableExtra("answer");
            if(item!=null&&fragment!=null){
                fragment.changeReplyData(item);
            }
        }
        if(requestCode==22 && resultCode ==23 && data!=null){
            QuestionReplyList.ReplyItem item = (QuestionReplyList.ReplyItem)data.getSerializableExtra("answer");
            if(item!=null&&fragment!=null){
                fragment.delectReplyData(item);
            }
        }
        // super is still called for every result, including the two cases handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // The result is set before super.onBackPressed closes the activity so that it reaches the
        // caller; if the fragment was never created, no result is set.
        if(isForResult){
            if(fragment!=null){
                String questionId = fragment.getQuestionId();
                Intent data = new Intent();
                data.putExtra("question_id",questionId);
                setResult(8193,data);
            }

        }
        super.onBackPressed();
    }
}
