/*
 * Callbacks fired by the buttons on activities the user published; most receive only the activity
 * id, while sign-up approval receives the whole entity.
 */
package com.nd.sdp.social3.activitypro.listener;

import com.nd.sdp.social3.conference.entity.ActivityEntity;

/**
 * 我发布的活动上的按钮点击回调
 */
public interface MyPublishActBtnClickListener {

    void showRemark(Integer index, String actId);
    void gotoDetail(String actId);
    void onEditActivity(String actId);
    void onDeleteActivity(String actId);
    void onSignUpApprove(ActivityEntity activityEntity);

}
