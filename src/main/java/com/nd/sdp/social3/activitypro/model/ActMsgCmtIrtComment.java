/*
 * Pairs a comment object with a display nickname that is set separately, so a list can show a
 * prepared name beside the raw comment.
 */
package com.nd.sdp.social3.activitypro.model;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

import io.reactivex.annotations.NonNull;

/**
 * 带回复内容的评论
 */
public class ActMsgCmtIrtComment {

    private CmtIrtComment mCmtIrtComment;

    public ActMsgCmtIrtComment(@NonNull CmtIrtComment cmtIrtComment) {
        mCmtIrtComment = cmtIrtComment;
    }

    public CharSequence getShowNickName() {
        return mShowNickName;
    }

    public void setShowNickName(CharSequence showNickName) {
        mShowNickName = showNickName;
    }

    /**
     * Null until setShowNickName is called; a CharSequence so styled text can be kept.
     */
    private CharSequence mShowNickName;
    public CmtIrtComment getCmtIrtComment() {
        return mCmtIrtComment;
    }
}
