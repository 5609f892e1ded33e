/*
 * Fetches live catalog categories as an Observable. get builds query parameters for the offset, an
 * unbounded limit and an organization id that is added only when isolation is enabled, then passes
 * them to RxDao's get. The path is the /api/catalogs resource on the live server host.
 */
package com.nd.sdp.live.core.mmyzone.dao;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.mmyzone.dao.resp.LiveCategoryRspEntity;

import rx.Observable;

public class GetLiveCategoryDao extends RxDao<LiveCategoryRspEntity> {

    public GetLiveCategoryDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/catalogs";
    }

    /**
     * The offset is sent as given, so 0 starts at the first category.
     */
    public Observable<LiveCategoryRspEntity> get(@NonNull int offset) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("$offset", String.valueOf(offset));
        // Sends "2147483647" so that, from the given offset, every remaining category is requested
        // in one response.
        arrayMap.put("$limit", String.valueOf(Integer.MAX_VALUE));

        // When the isolation switch is off, no org_id is sent and categories are not narrowed by
        // organization.
        if(SmartLiveComConfig.issSmartLiveSupportOrgQuarantine()){
            arrayMap.put("org_id",
                    String.valueOf(SmartLiveSDPManager.instance.getOrgID()));
        }

        // The work happens in RxDao; this method only supplies the parameters.
        return super.get(arrayMap);
    }
}
