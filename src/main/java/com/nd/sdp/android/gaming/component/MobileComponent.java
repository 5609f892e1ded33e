/*
 * Phone variant of IComponent, kept as one lazily created instance. Its Intents open the phone
 * barrier activities, and getCmp returns the mobile prefix from GamingComponent. The exam and
 * analyse page addresses are whatever values were last passed to the two setters.
 */
package com.nd.sdp.android.gaming.component;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.android.gaming.activity.BarrierProjectActivity;
import com.nd.sdp.android.gaming.activity.BarrierResultActivity;
import com.nd.sdp.android.gaming.activity.BarrierShowActivity;
import com.nd.sdp.imapp.fix.Hack;

public class MobileComponent implements IComponent {
    private static final String TAG = "MobileComponent";

    private static IComponent sComponentIntent;

    private String mExamPage;

    private String mExamAnalysePage;

    private MobileComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards. The
     * constructor is private, so this method is the only way to obtain one.
     */
    public static IComponent getInstance() {
        if (sComponentIntent == null) {
            sComponentIntent = new MobileComponent();
        }
        return sComponentIntent;
    }


    @Override
    public Intent goBarrierProjectIntent(Context context) {
        return new Intent(context, BarrierProjectActivity.class);
    }

    @Override
    public Intent goBarrierItemsIntent(Context context) {
        return new Intent(context, BarrierShowActivity.class);
    }

    @Override
    public Intent goBarrierResultIntent(Context context) {
        return new Intent(context, BarrierResultActivity.class);
    }

    @Override
    public String getCmp() {
        return GamingComponent.CMP_BARRIER_MOBILE;
    }

    @Override
    public String getExamCmp() {
        // Logs the stored address before returning it. This address and the analyse address are
        // both null until their setters are called.
        Log.i(TAG, "examPage = " + mExamPage);
        return mExamPage;
    }

    @Override
    public void setExamPage(String examPage) {
        mExamPage = examPage;
    }

    @Override
    public String getExamAnalyseCmp() {
        return mExamAnalysePage;
    }

    @Override
    public void setExamAnalysePage(String examAnalyseCmp) {
        mExamAnalysePage = examAnalyseCmp;
    }
}
