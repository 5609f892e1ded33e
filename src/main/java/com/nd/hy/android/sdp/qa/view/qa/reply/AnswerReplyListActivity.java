/*
 * Hosts AnswerReplyListFragment for one question reply and is started for result with request code
 * 22 by launch. The reply and origin string are read into restored fields keyed by the same extras
 * that launch puts. Pressing back returns the fragment's current reply under "answer" with result
 * code 22.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.sdp.imapp.fix.ImAppFix;

public class AnswerReplyListActivity extends BaseSingleFragmentActivity<AnswerReplyListFragment> {

    AnswerReplyListFragment fragment;
    @Restore("question_reply_item")
    QuestionReplyList.ReplyItem replyItem;

    @Restore("from")
    String from;

    public AnswerReplyListActivity() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected AnswerReplyListFragment onCreateFragment() {
        // Caches the fragment, built from the restored reply and origin, so onBackPressed can read
        // its reply later.
        if (fragment == null) {
            fragment = AnswerReplyListFragment.newInstance(replyItem, from);
        }
        return fragment;
    }

    public static void launch(Activity context, QuestionReplyList.ReplyItem replyItem,String from) {
        Intent it = new Intent(context, AnswerReplyListActivity.class);
        it.putExtra("question_reply_item", replyItem);
        it.putExtra("from", from);
        context.startActivityForResult(it, 22);
    }

    @Override
    public void onBackPressed() {
        Intent it = new Intent();
        // Relies on onCreateFragment having already set fragment; the result code passed back is
        // 22 rather than RESULT_OK.
        it.putExtra("answer", fragment.replyItem);
        setResult(22, it);
        super.onBackPressed();
    }
}
