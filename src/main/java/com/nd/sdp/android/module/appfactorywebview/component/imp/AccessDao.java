/*
 * Loads the list of AccessBean permission records and turns the returned JSON into typed objects.
 * getAll passes the resource URI to the overridden get, which builds a MyClientResource, binds any
 * query values, reads the body through getDataNotAccess and hands the text to jsonToObject for
 * Jackson parsing. A ResourceException is wrapped in a DaoException. A parse IOException is logged
 * and rethrown as a DaoException with code 0. getAll catches either one and returns null.
 */
package com.nd.sdp.android.module.appfactorywebview.component.imp;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class AccessDao extends RestDao<AccessBean> {
	private static final String TAG = "AccessDao";

	@Override
	protected String getResourceUri() {
		return "http://service.example/bizs";
	}
	

	
	/**
	 * Never throws. The result is null after any DaoException, so callers must null-check before
	 * using it; setAccList accepts null and then changes nothing.
	 */
	public List<AccessBean> getAll() {
		List<AccessBean> res = null;
		try {
			res = get(getResourceUri(), null, new TypeReference<List<AccessBean>>(){} );
		} catch (DaoException e) {
			Log.e(AccessDao.class.getName(), e.getMessage());
		}
		
		return res; 
	}
	
	
	/**
	 * Bypasses RestDao's own request handling and fetches the text with getDataNotAccess(0,
	 * false). queryValues is bound to the resource unchanged.
	 */
	@Override
	protected <R> R get(String url, Map<String, Object> queryValues,
			TypeReference<R> type) throws DaoException {
		MyClientResource cr = new MyClientResource(url);
		cr.bindArgument(queryValues);
		R res = null;
		try {
			String json = cr.getDataNotAccess(0, false);
			res = jsonToObject(type, json);
		} catch (ResourceException e) {
			throw new DaoException(e);
		}
		return res;
	}

	/**
	 * The TypeReference keeps the generic type at runtime, so Jackson builds List<AccessBean>
	 * rather than a list of plain maps.
	 */
	private <R> R jsonToObject(TypeReference<R> type, String json) throws DaoException {
		Logger.d(getClass(), "toObject start");
		R res = null;
		try {
			res = Json2Std.getObectMapper().readValue(json, type);
		} catch (IOException e) {
			Logger.w(TAG, e.getMessage());
			throw new DaoException(0, e.getMessage());
		}
		Logger.d(getClass(), "toObject end");
		return res;
	}

}
