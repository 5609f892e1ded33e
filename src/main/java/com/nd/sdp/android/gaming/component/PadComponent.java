/*
 * Tablet variant of IComponent, kept as one lazily created instance. Its Intents open the pad
 * barrier activities, and getCmp returns the pad prefix from GamingComponent.
 */
package com.nd.sdp.android.gaming.component;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.gaming.activity.pad.BarrierProjectPadActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierResultPadActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierShowPadActivity;
import com.nd.sdp.imapp.fix.Hack;

public class PadComponent implements IComponent {
    private static IComponent sComponentIntent;

    private PadComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IComponent getInstance() {
        if (sComponentIntent == null) {
            sComponentIntent = new PadComponent();
        }
        return sComponentIntent;
    }

    @Override
    public Intent goBarrierProjectIntent(Context context) {
        return new Intent(context, BarrierProjectPadActivity.class);
    }

    @Override
    public Intent goBarrierItemsIntent(Context context) {
        return new Intent(context, BarrierShowPadActivity.class);
    }

    @Override
    public Intent goBarrierResultIntent(Context context) {
        return new Intent(context, BarrierResultPadActivity.class);
    }


    @Override
    public String getCmp() {
        return GamingComponent.CMP_BARRIER_PAD;
    }

    @Override
    public String getExamCmp() {
        // Always returns the interface default, whatever was passed to setExamPage. The pad
        // variant stores neither page address, so both setters leave its state unchanged.
        return DEFAULT_PAGE_EXAM;
    }

    @Override
    public void setExamPage(String examPage) {

    }

    @Override
    public String getExamAnalyseCmp() {
        // Returns DEFAULT_PAGE_ANALYSE on every call, no matter what setExamAnalysePage received.
        return DEFAULT_PAGE_ANALYSE;
    }

    @Override
    public void setExamAnalysePage(String examAnalyseCmp) {

    }
}
