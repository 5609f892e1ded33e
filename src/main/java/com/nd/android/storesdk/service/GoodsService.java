/*
 * Fetches goods data from the server through RestDao, using the goods resource as its base URI.
 * Tags go through a separate cached DAO run on the app's executor. The list and the detail calls
 * are blocking and throw DaoException, so callers must run them off the main thread.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.bean.goods.GoodsTagList;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.dao.CacheDefine;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shop's goods: its tags, the goods of a tag, page by page, and a goods item's detail.
 */
public class GoodsService extends RestDao<GoodsDetailInfo> {

    @Override
    protected String getResourceUri() {
        // The base for the list and the detail calls below; the tags use their own URI.
        return ServiceConstants.SERVER + "goods";
    }

    /**
     * The shop's tags, in the background: the listener hears the tags kept from the last time (if
     * any), then the server's, or why they could not be had.
     */
    public void getTags(final CacheDefine.IDataRetrieveListener<GoodsTagList> listener) {
        // The tag fetch always runs on the app-wide executor, so getTags returns at once and
        // results come only through the listener.
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A fresh TagsDao for each call; the cache behind it is whatever CacheDao keeps
                // for this URI.
                new TagsDao().get(listener, null, true);
            }
        });
    }

    /**
     * Kept separate because it reads GoodsTagList from the tags URI through CacheDao instead of
     * the goods REST resource.
     */
    private static class TagsDao extends CacheDao<GoodsTagList> {

        @Override
        protected String getResourceUri() {
            return ServiceConstants.SERVER + "tags";
        }

        @Override
        protected DataSourceDefine getDefaultDetailDefine() {
            // Points the cache's data source at the same tags URI.
            return new DataSourceDefine().withApi(getResourceUri());
        }
    }

    public GoodsSummaryList getGoodsList(String tagId, int offset, int limit) throws DaoException {
        // A LinkedHashMap keeps the parameters in the order tag_id, offset, limit.
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("tag_id", tagId);
        query.put("offset", offset);
        query.put("limit", limit);
        return get(getResourceUri(), query, GoodsSummaryList.class);
    }

    public GoodsDetailInfo getGoodsDetail(String goodsId) throws DaoException {
        // Same URI as getFoShiDetail; only the class Jackson builds differs.
        return get(getResourceUri() + "/" + goodsId, null, GoodsDetailInfo.class);
    }

    public FoShiDetailInfo getFoShiDetail(String goodsId) throws DaoException {
        // FoShiDetailInfo adds no fields, so this reads exactly what getGoodsDetail reads, typed
        // as the subclass.
        return get(getResourceUri() + "/" + goodsId, null, FoShiDetailInfo.class);
    }
}
