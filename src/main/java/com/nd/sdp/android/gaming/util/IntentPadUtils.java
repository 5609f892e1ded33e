/*
 * Starts the tablet versions of the barrier project and ranking screens with explicit intents that
 * carry ids and names as extras. It also sends app-local broadcasts asking for barrier lists and
 * project lists to refresh. The broadcasts go through LocalBroadcastManager, so only receivers
 * registered in this process for the same action string get them.
 */
package com.nd.sdp.android.gaming.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.sdp.android.gaming.activity.pad.BarrierRankingPadActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierShowPadActivity;
import com.nd.sdp.android.gaming.model.dto.BarrierProject;
import com.nd.sdp.imapp.fix.Hack;

public class IntentPadUtils {

    public IntentPadUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startBarrierShowActivity(Context context, BarrierProject project) {
        final Intent intent = new Intent(context, BarrierShowPadActivity.class);
        // A null project throws NullPointerException here, before any activity is started.
        intent.putExtra("extra_barrier_project_id", project.barrierProjectId);
        intent.putExtra("extra_barrier_project_name", project.barrierProjectName);
        context.startActivity(intent);
    }

    /**
     * 启动排名activity
     */
    public static void startBarrierRankingActivity(Context context, String barrierId, String barrierName) {
        final Intent intent = new Intent(context, BarrierRankingPadActivity.class);
        // Same extra keys as IntentUtils.startBarrierRankingActivity, so the phone and tablet
        // screens receive the id and name under identical names.
        intent.putExtra("extra_barrier_id", barrierId);
        intent.putExtra("extra_barrier_name", barrierName);
        context.startActivity(intent);
    }

    /**
     * 发送刷新barrier的通知
     */
    public static void sendRefreshBarriers(Context context) {
        Intent intent = new Intent();
        // Same action string as IntentUtils.sendRefreshBarriers, so both classes reach the same
        // receivers.
        intent.setAction("ACTION_REFRESH_BARRIERS");

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendRefreshMyBarrierProjects(Context context) {
        Intent intent = new Intent();
        // Carries no extras; only the action string identifies the request.
        intent.setAction("ACTION_REFRESH_BARRIER_PROJECTS");

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
