/*
 * Answers the fixed CS service name for the clock-in files through a single shared instance; it
 * keeps no state.
 */
package com.nd.social3.clockin.helper;

import com.nd.social3.cshelper.CSHelper;

/**
 * The CS service that the clock-in screens keep their files in.
 */
public final class CSHelperGetProperty implements CSHelper.IGetProperty {

    private static final CSHelperGetProperty INSTANCE = new CSHelperGetProperty();

    private CSHelperGetProperty() {
    }

    public static CSHelperGetProperty getInstance() {
        return INSTANCE;
    }

    /**
     * The same name is answered on every call, whatever asks for it.
     */
    @Override
    public String getServiceName() {
        return "social_clockin";
    }
}
