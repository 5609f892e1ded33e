/*
 * Fetches, in one call, the counters of several objects of one type in a business, by their ids.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The counts (praises) of a business's objects.
 */
public interface ICmtIrtCounterService {

    CmtIrtObjectCounterList getObjectCounterList(String bizType, String objectType, List<String> ids) throws DaoException;
}
