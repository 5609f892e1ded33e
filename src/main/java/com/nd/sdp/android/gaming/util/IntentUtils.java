/*
 * Opens the phone ranking screen with an explicit intent and hands the barrier project screen to
 * CmpUtils as a cmp address. It also sends the same two local refresh broadcasts as
 * IntentPadUtils.
 */
package com.nd.sdp.android.gaming.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.sdp.android.gaming.activity.BarrierRankingActivity;
import com.nd.sdp.android.gaming.model.dto.BarrierProject;
import com.nd.sdp.imapp.fix.Hack;

public class IntentUtils {

    private final static String TAG = "IntentUtils";

    public IntentUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动排名activity
     */
    public static void startBarrierRankingActivity(Context context, String barrierId, String barrierName) {
        final Intent intent = new Intent(context, BarrierRankingActivity.class);
        // Keys match the tablet ranking launcher, so both ranking screens can be opened with the
        // same pair of values.
        intent.putExtra("extra_barrier_id", barrierId);
        intent.putExtra("extra_barrier_name", barrierName);
        context.startActivity(intent);
    }

    /**
     * 通过 cmp 地址启动闯关项目页面
     */
    public static void startBarrierShowActivityByCmp(Context context, BarrierProject project, String examPage, String examAnalysePage) {
        // Goes through the cmp router instead of an explicit Activity class; the exam and analysis
        // page addresses travel on as query parameters.
        CmpUtils.goBarrierItemsPage(context, project, examPage, examAnalysePage);
    }

    /**
     * 发送刷新barrier的通知
     */
    public static void sendRefreshBarriers(Context context) {
        Intent intent = new Intent();
        // Delivered through LocalBroadcastManager, so only receivers in this process registered
        // for this action see it.
        intent.setAction("ACTION_REFRESH_BARRIERS");

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendRefreshMyBarrierProjects(Context context) {
        Intent intent = new Intent();
        // Same action string as IntentPadUtils.sendRefreshMyBarrierProjects, so either sender
        // triggers the same receivers.
        intent.setAction("ACTION_REFRESH_BARRIER_PROJECTS");

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
