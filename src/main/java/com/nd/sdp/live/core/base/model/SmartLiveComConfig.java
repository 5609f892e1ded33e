/*
 * Holds the component's three settings in static fields, which init fills from the component's
 * properties.
 */
package com.nd.sdp.live.core.base.model;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The live component's settings, from its properties.
 */
public final class SmartLiveComConfig {

    /**
     * The initial values match init's fallbacks ("", false, true), so reads before init agree with
     * a component that sets none of these properties.
     */
    private static String sSmartLiveVisitorNicknamePrefix = "";
    private static boolean sSmartLiveSupportOrgQuarantine;
    private static boolean sSmartLiveSupportApply = true;

    private SmartLiveComConfig() {
    }

    /**
     * Reads visitor_nickname_prefix (what a visitor's number shows after), support_org_quarantine
     * (each organisation sees its own catalogs only) and support_apply (anchors may apply).
     */
    public static void init(ComponentBase component) {
        // Each later init overwrites all three values.
        sSmartLiveVisitorNicknamePrefix = component.getProperty("visitor_nickname_prefix", "");
        sSmartLiveSupportOrgQuarantine = component.getPropertyBool("support_org_quarantine", false);
        sSmartLiveSupportApply = component.getPropertyBool("support_apply", true);
    }

    public static String getsSmartLiveVisitorNicknamePrefix() {
        return sSmartLiveVisitorNicknamePrefix;
    }

    public static boolean issSmartLiveSupportOrgQuarantine() {
        return sSmartLiveSupportOrgQuarantine;
    }

    public static boolean issSmartLiveSupportApply() {
        return sSmartLiveSupportApply;
    }
}
