/*
 * Retrieves a user's home page header through a header cache DAO built for the uid given at
 * construction, passing the caller's listener, parameters and query flag straight through.
 */
package com.nd.android.meui.business.command;

import com.nd.android.pagesdk.dao.PageHeaderCacheDao;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class MeGetHomePageHeaderCmd extends RetrieveDataCommand<IDataRetrieveListener> {
    private long mUid = 0;
    public MeGetHomePageHeaderCmd(long uid) {
        mUid = uid;
    }

    @Override
    public void retrieveData(IDataRetrieveListener listener, Map<String, Object> param, boolean queryInfo) {
        PageHeaderCacheDao pageHeaderCacheDao = new PageHeaderCacheDao(mUid);
        pageHeaderCacheDao.get(listener, param, queryInfo);
    }
}
