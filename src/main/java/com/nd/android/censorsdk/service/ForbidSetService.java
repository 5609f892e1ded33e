package com.nd.android.censorsdk.service;

import com.nd.android.censorsdk.bean.ForbidDetailBean;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The censor settings on the censor service.
 */
public interface ForbidSetService {

    /** The settings of one business. */
    ForbidDetailBean getForbidSetting(String componentCode) throws DaoException;

    /** All the app's settings, as they stand since that version. */
    ForbidDetailBean getForbidDetailList(long version) throws DaoException;
}
