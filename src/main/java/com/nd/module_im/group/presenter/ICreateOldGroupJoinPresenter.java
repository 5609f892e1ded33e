/*
 * Pairs one create call under a GroupJoinRequestPolicy, the old rules, with IView callbacks for
 * its progress and result.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/**
 * Creates a group under the old join rules.
 */
public interface ICreateOldGroupJoinPresenter {

    void createOldGroup(String name, String introduction, GroupJoinRequestPolicy groupPrivacy, List<String> uris,
                        GroupMsgPolicy policy, String roleTemplateId);

    void destroy();

    interface IView {
        void showPending(int messageResId);

        void dismissPending();

        void showLoading();

        void hideLoading();

        /**
         * Success carries the new group's id as a long; failure carries the Throwable.
         */
        void createOldGroupSuccess(long gid);

        void createOldGroupFailed(Throwable e);
    }
}
