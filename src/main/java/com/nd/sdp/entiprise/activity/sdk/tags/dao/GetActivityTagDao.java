/*
 * Fetches a page of activity tags through the cached DAO framework. get puts offset, limit and
 * count into a variable map whose keys match the ${offset}, ${limit} and ${count} placeholders of
 * the URI built by getResourceUri, which getDefaultDetailDefine sets as the detail API.
 */
package com.nd.sdp.entiprise.activity.sdk.tags.dao;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

public class GetActivityTagDao extends CacheDao<GetActivityTagResult> {

	public GetActivityTagDao() {
		
	}
	
	/**
	 * @return GetActivityTagResult 活动标签
	 */
	public GetActivityTagResult get(int offset,int limit,boolean count) throws DaoException {
		
		// Keys must match the placeholder names in getResourceUri exactly; offset 20, limit 10 and
		// count true correspond to $offset=20, $limit=10 and $count=true.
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
	
	@Override
	protected String getResourceUri() {
		String tagBaseUrl = ActSdkCfg.getInstance().getBaseUrl() +
                "activityTags?$offset=${offset}&$limit=${limit}&$count=${count}";
		return tagBaseUrl;
	}

}
