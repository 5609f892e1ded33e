/*
 * Reports a comment with a reason picked from a radio group. onCreate shows the writer's name and
 * the resolved content, then hands the comment to the view model. The send button turns the
 * checked button into a numbered report type. The outcome arrives through a live value: success
 * closes the screen, and failure shows the message and keeps the screen open for another try.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.viewmodel.CommentReportViewModel;

import utils.ContentUtils;

/**
 * Reports a comment: the user chooses why (the report type), and the comment goes to the service.
 */
public class CommentReportActivity extends AppCompatActivity {

    private CommentReportViewModel mVm;

    public static void start(Activity activity, String bizContextId, CmtIrtComment comment, CharSequence showNickName) {
        Intent intent = new Intent(activity, CommentReportActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra("comment", comment);
        intent.putExtra("name", showNickName == null ? null : showNickName.toString());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_comment_report);
        final String bizContextId = getIntent().getStringExtra("bizContextId");
        mVm = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(CommentReportViewModel.class);
        // When the extra is missing the comment is null, and the content view receives null.
        mVm.mComment = (CmtIrtComment) getIntent().getSerializableExtra("comment");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_comment_report_title);
        toolbar.setNavigationIcon(R.drawable.act_ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_report_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_report_content)).setText(
                ContentUtils.resolveAll(this, mVm.mComment == null ? null : mVm.mComment.getContent(), null));
        final RadioGroup types = (RadioGroup) findViewById(R.id.rg_report_type);
        mVm.mReportCommentResponseLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                ToastUtil.show(this, R.string.act_comment_report_success);
                finish();
            } else {
                ToastUtil.show(this, response.getMessage());
            }
        });
        findViewById(R.id.btn_report_send).setOnClickListener(v -> {
            int checked = types.getCheckedRadioButtonId();
            // -1 means no radio button is checked, so nothing is sent.
            if (checked == -1) {
                ToastUtil.show(this, R.string.act_comment_report_no_type);
                return;
            }
            // The report type is the checked button's position in the group plus one; the third
            // button sends 3. The buttons must be direct children of the group, in type order.
            mVm.report(bizContextId, types.indexOfChild(findViewById(checked)) + 1);
        });
    }
}
