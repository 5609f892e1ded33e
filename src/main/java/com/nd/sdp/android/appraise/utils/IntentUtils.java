/*
 * Single entry point for opening the write-appraisal screen. It forwards its arguments to
 * WriteAppraisalActivity.start in the same order and adds no defaults.
 */
package com.nd.sdp.android.appraise.utils;

import android.content.Context;

import com.nd.sdp.android.appraise.activity.WriteAppraisalActivity;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;

/**
 * Starts the appraisal screens.
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    /** The write screen; with isEdit it edits item (written with template tmp). */
    public static void startCommentActivity(Context context, String bizId, String bizCode, String objectId,
                                            String objectName, String bizContainer, String bizField1,
                                            String bizField2, String role, String title, boolean isEdit,
                                            AppraisalList.Item item, AppraisalList.Tmp tmp) {
        // Checks and extras handling happen in WriteAppraisalActivity.start. Null arguments reach
        // it as null, and with isEdit false the item is passed along unchanged.
        WriteAppraisalActivity.start(context, bizId, bizCode, objectId, objectName, bizContainer,
                bizField1, bizField2, role, title, isEdit, item);
    }
}
