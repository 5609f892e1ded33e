/*
 * Runs the screen that creates a group with one of the fixed join-request policies, plus a name,
 * an optional set of initial members and an optional role template. A caller opens it through one
 * of the start methods, which pass the member URIs and the template id as intent extras, and waits
 * for the result. When the user confirms, onCreateGroup reads the entered name, the policy chosen
 * in the hosted fragment and the secret-mode switch, and hands them to
 * CreateOldGroupJoinPresenter. The presenter reports back through the IView callbacks on the main
 * thread. onDestroy releases the presenter so that no late result reaches a destroyed activity.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.fragment.GroupJoinPolicyFragment;
import com.nd.module_im.group.presenter.ICreateOldGroupJoinPresenter;
import com.nd.module_im.group.presenter.impl.CreateOldGroupJoinPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.censor.result.CensorException;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/**
 * 创建群组的申请规则(旧规则)设置页面(入口)
 */

public class CreateOldGroupJoinActivity extends CreateGroupJoinBaseActivity implements ICreateOldGroupJoinPresenter.IView {

    /**
     * Sits in fl_container. It is either newly created or, after a state restore, looked up again
     * so that it points at the live instance.
     */
    private GroupJoinPolicyFragment mOldGroupJoinFragment;
    /**
     * Created lazily in initData and released in onDestroy.
     */
    private ICreateOldGroupJoinPresenter mPresenter;

    public CreateOldGroupJoinActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param createGroupUris uris 创建群时可能携带的初始成员
     */
    public static void start(Activity activity, ArrayList<String> createGroupUris, int requestCode) {
        // Leaves out "role_template_id", so getStringExtra in onCreateGroup returns null and that
        // null is passed on to the presenter.
        Intent intent = new Intent(activity, CreateOldGroupJoinActivity.class);
        intent.putExtra("members", createGroupUris);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, ArrayList<String> createGroupUris, String roleTemplateId, int requestCode) {
        Intent intent = new Intent(activity, CreateOldGroupJoinActivity.class);
        intent.putExtra("members", createGroupUris);
        intent.putExtra("role_template_id", roleTemplateId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTvVerificationMode.setText(R.string.im_chat_group_join_verification_mode);

        // Keeps a manager the base class may already have set, and falls back to the support
        // fragment manager otherwise.
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }

        if (mPresenter == null) {
            mPresenter = new CreateOldGroupJoinPresenter(this);
        }

        // Adds a new fragment only on first creation. After a restore the fragment manager has
        // already re-added the old one, and replacing it would reset the user's choice to
        // AUTOMATIC_GRANT.
        if (savedInstanceState == null) {
            mOldGroupJoinFragment = GroupJoinPolicyFragment.newInstance(GroupJoinRequestPolicy.AUTOMATIC_GRANT);
            mFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, mOldGroupJoinFragment)
                    .commit();
        } else {
            mOldGroupJoinFragment = (GroupJoinPolicyFragment) mFragmentManager.findFragmentById(R.id.fl_container);
        }
    }

    @Override
    protected void onCreateGroup() {
        // The analytics event fires on every tap before any check, so it counts attempts that are
        // rejected below as well.
        String event = "IM_group_start";
        String label = "完成";
        EventAspect.triggerEvent(event, label);

        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.im_chat_network_error);
            return;
        }

        // Stops silently if the base-class input check fails, if the fragment could not be found
        // after a restore, or if it reports no chosen policy.
        if (!checkInputValid()) return;
        if (mOldGroupJoinFragment == null) return;

        GroupJoinRequestPolicy policy = mOldGroupJoinFragment.getJoinPolicy();

        if (policy == null) return;

        String groupName = mEtGroupName.getText().toString();
        // Both extras come from start. The members list can be null, and the role template id is
        // null when the shorter start was used.
        ArrayList<String> createGroupUris = getIntent().getStringArrayListExtra("members");
        String roleTemplateId = getIntent().getStringExtra("role_template_id");

        // Burn is used only when the secret-mode switch is checked; otherwise the group gets
        // Normal.
        GroupMsgPolicy groupMsgPolicy = GroupMsgPolicy.Normal;
        if (mEscSecretMode.isChecked()) {
            groupMsgPolicy = GroupMsgPolicy.Burn;
        }

        // The introduction is always the empty string on this screen.
        mPresenter.createOldGroup(groupName, "", policy, createGroupUris, groupMsgPolicy, roleTemplateId);
    }

    @Override
    public void showPending(int messageResId) {
        // Builds a new non-cancelable indeterminate dialog on each call and stores it, so
        // dismissPending closes the most recent one.
        mProgressDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .cancelable(false)
                .progressIndeterminateStyle(false)
                .content(messageResId)
                .build();
        mProgressDialog.show();
    }

    @Override
    public void dismissPending() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        mLlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLlLoading.setVisibility(View.GONE);
    }

    @Override
    public void createOldGroupSuccess(long gid) {
        // The result must be set before finish so that the caller's onActivityResult receives
        // RESULT_OK. The chat screen is then opened with the new group id as a string.
        setResult(Activity.RESULT_OK);
        ToastUtils.display(this, R.string.im_chat_created_group_successfully);
        finish();

        //创建群成功，进入群聊页面
        ActivityUtil.goChatActivity(this, String.valueOf(gid), "", "", true);
    }

    @Override
    public void createOldGroupFailed(Throwable e) {
        // A CensorException means the group name was rejected for sensitive words and gets its own
        // message; every other failure shows the generic one.
        if (e instanceof CensorException) {
            ToastUtils.display(this, R.string.im_chat_censor_contain_sensitive_word);
        } else {
            ToastUtils.display(this, R.string.im_chat_created_group_failed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // destroy cancels the pending creation and drops the view reference, so callbacks cannot
        // touch this activity afterwards.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
