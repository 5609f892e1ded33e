/*
 * Retrieves home page data through a page cache DAO keyed by page name. A flag fixed at
 * construction chooses between the own page and another user's page.
 */
package com.nd.android.meui.business.command;

import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class MeGetHomePageCmd extends RetrieveDataCommand<IDataRetrieveListener> {
    private boolean mIsMyHomePage = false;

    public MeGetHomePageCmd(boolean isMyHomePage) {
        mIsMyHomePage = isMyHomePage;
    }

    @Override
    public void retrieveData(IDataRetrieveListener listener, Map<String, Object> param, boolean queryInfo) {
        // The own-page name is the default; a false constructor flag switches to the other-page
        // name.
        String pageName = "mypage";
        if (!mIsMyHomePage) {
            pageName = "otherpage";
        }
        PageInfoCacheDao PageInfoCacheDao = new PageInfoCacheDao(pageName);
        PageInfoCacheDao.get(listener, param, queryInfo);
    }
}
