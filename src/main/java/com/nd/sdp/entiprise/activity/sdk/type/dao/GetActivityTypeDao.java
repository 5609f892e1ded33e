/*
 * Fetches a page of activity types through the cached DAO framework, and every request asks for
 * extra=true. Paging works as for tags: get maps offset, limit and count to the ${...}
 * placeholders in the URI from getResourceUri, which getDefaultDetailDefine sets as the detail
 * API.
 */
package com.nd.sdp.entiprise.activity.sdk.type.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * @brief 活动类型dao,cache
 */
public class GetActivityTypeDao extends CacheDao<GetActivityTypeResult> {

	public GetActivityTypeDao() {
		
	}
	
	@Override
	protected String getResourceUri() {
		String typeBaseUrl = ActSdkCfg.getInstance().getBaseUrl() +
		// TODO 接口的extra字段在什么情况下才接收为true?
                "activityTypes?extra=true&$offset=${offset}&$limit=${limit}&$count=${count}";
		return typeBaseUrl;
	}
	
	public GetActivityTypeResult get(int offset,int limit,boolean count) throws DaoException {
		
		// Values are boxed and keyed by placeholder name, so offset 0, limit 20 and count false
		// correspond to $offset=0, $limit=20 and $count=false.
		Map<String, Object> vars = new HashMap();
        vars.put("offset", Integer.valueOf(offset));
        vars.put("limit", Integer.valueOf(limit));
        vars.put("count", Boolean.valueOf(count));
        return super.get(this.getDefaultDetailDataLayer(), vars);

	}

	@Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi(this.getResourceUri());
    }
}
