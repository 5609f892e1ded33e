/*
 * Keeps one lazily created shared instance and offers SMS sharing: shareBySms opens the app that
 * handles an "sms:" address with no number, with the given text already filled in as the message
 * body.
 */
package com.nd.sdp.android.inviting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

public class InvitingService {

    private static final String tag = "InvitingService";

    private static InvitingService instance;


    /**
     * Synchronized so that two threads making the first call at the same time cannot each build
     * their own instance.
     */
    public synchronized static InvitingService getInstance() {
        if (instance == null) {
            instance = new InvitingService();
        }
        return instance;
    }

    private InvitingService(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发送短信
     * @param context   上下文对象
     * @param shareSMS  文本内容
     */
    public void shareBySms(Context context,String shareSMS) {

        // An "sms:" URI with no number leaves the recipient for the user to choose, and "sms_body"
        // carries the prefilled text; startActivity throws ActivityNotFoundException if no app on
        // the device handles ACTION_SENDTO.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));
        sendIntent.putExtra("sms_body", shareSMS);
        context.startActivity(sendIntent);
    }
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
