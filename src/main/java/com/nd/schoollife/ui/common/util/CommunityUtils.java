/*
 * Turns a failed request's DaoException into the SquareErrorBean that the school-life screens work
 * with.
 */
package com.nd.schoollife.ui.common.util;

import com.nd.schoollife.common.bean.SquareErrorBean;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Helpers of the school-life screens.
 */
public final class CommunityUtils {

    private CommunityUtils() {
    }

    /** The failure of a request: the server's error code and message where it gave them. */
    public static SquareErrorBean getErrorBean(DaoException e) {
        SquareErrorBean bean = new SquareErrorBean();
        // The server's own error info wins where it is present. Otherwise the exception's numeric
        // code becomes a string and its own message is used, so both fields always come from one
        // source.
        if (e.getExtraErrorInfo() != null) {
            bean.setErrorCode(e.getExtraErrorInfo().getCode());
            bean.setMsg(e.getExtraErrorInfo().getMessage());
        } else {
            bean.setErrorCode(String.valueOf(e.getCode()));
            bean.setMsg(e.getMessage());
        }
        return bean;
    }
}
