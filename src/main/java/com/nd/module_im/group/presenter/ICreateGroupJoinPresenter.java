/*
 * Pairs the presenter's calls with IView callbacks that carry their results back to the page.
 */
package com.nd.module_im.group.presenter;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * Creates a group under one of the server's join policy templates, which it loads first.
 */
public interface ICreateGroupJoinPresenter {

    void loadGroupJoinPolicy(Context context, boolean forceUpdate);

    void createGroup(String name, String introduction, List<String> uris, GroupMsgPolicy policy,
                     GroupJoinPolicy joinStrategy, String roleTemplateID);

    void destroy();

    /**
     * The page side: createGroupSuccess gets the new group's id as a long, and the failure
     * callbacks get the Throwable.
     */
    interface IView {
        void showLoading();

        void hideLoading();

        void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> policies, int selected);

        void loadGroupJoinPolicyFailed(Throwable e);

        void showPending(int messageResId);

        void dismissPending();

        void createGroupSuccess(long gid);

        void createGroupFailed(Throwable e);
    }
}
