/*
 * Acts as the single entry point of the activity SDK. It is a lazily created singleton reached
 * through instance(). Most methods build a parameter map and delegate to a DAO, either a shared
 * DAO singleton or a fresh DAO per call, and return its result or DaoException unchanged. Image
 * upload depends on a content-service session cached in ActGlobalVariable: getSessions stores it
 * there, and upLoadImages reads it, fetching it again when it is absent or empty.
 */
package com.nd.sdp.entiprise.activity.sdk;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.dao.ServerTimeDao;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.dao.ActActivityDao;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.area.nations.GetNations;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.area.tree.GetAreaDao;
import com.nd.sdp.entiprise.activity.sdk.area.tree.GetAreaTree;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.dao.HomepageConfigDao;
import com.nd.sdp.entiprise.activity.sdk.homepageconfig.model.HomepageConfigResult;
import com.nd.sdp.entiprise.activity.sdk.images.dao.ActImageDao;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.sdp.entiprise.activity.sdk.models.ActivityModelCacheDao;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;
import com.nd.sdp.entiprise.activity.sdk.sign.dao.ActSignDao;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.sdp.entiprise.activity.sdk.tags.dao.GetActivityTagDao;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.sdp.entiprise.activity.sdk.type.dao.GetActivityTypeDao;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.sdp.entiprise.activity.sdk.user.ActCSession;
import com.nd.sdp.entiprise.activity.sdk.utils.ActParamUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityOperator implements IActivityOperator
{
    /**
     * The private constructor leaves instance() as the only way to get the object.
     */
    private ActivityOperator ()
    {
    }
    /**
     * Holder idiom: the JVM initializes Loader on the first instance() call. Creation is therefore
     * lazy, and class initialization guarantees a single instance even under concurrent first
     * calls.
     */
    private static final class Loader {
        private static final IActivityOperator instance = new ActivityOperator();
    }

    public static IActivityOperator instance() {
        return Loader.instance;
    }

    /**
     * 获取活动类型分类
     *
     * @param pOffset
     * @param pLimit
     * @param pCount
     * @return
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public  GetActivityTypeResult getActivityTypes(int pOffset, int pLimit, boolean pCount) throws DaoException {
        // A new DAO is built on every call; offset, limit and count pass through unchanged.
        return new GetActivityTypeDao().get(pOffset, pLimit, pCount);
    }

    /**
     * 获取活动标签
     *
     * @param offset
     * @param limit
     * @param count
     * @return
     * @throws DaoException
     */
    public GetActivityTagResult getActivityTags(int offset, int limit, boolean count) throws DaoException {
        return new GetActivityTagDao().get(offset, limit, count);
    }

    public Application getApplication() {
        // The cast throws ClassCastException if the context returned by AppFactory is not an
        // Application.
        return (Application)AppFactory.instance().getIApfApplication().getApplicationContext();
    }


    /**
     * 根据父地区Id获取地区树节点
     *
     * @param pParentAreaId 父地区ID
     * @return 从父地区开始的地区树
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public AreaTreeNode getAreaTreeNode(long pParentAreaId) throws DaoException {
        return new GetAreaTree(pParentAreaId).get();
    }
    /**
     * 根据地区Id获取地区名称
     * @param areaId
     * @return
     * @throws DaoException
     */
    public AreaNodeList getAreaNameByAreaId(long areaId) throws DaoException {
        HashMap<String, String> paramMap = new HashMap<>();
        // The filter is an expression encoded for a URL. For areaId 12, "area_id eq 12" becomes
        // "area_id%20eq%2012", since Uri.encode turns spaces into %20.
        ActParamUtils.initMapParams(paramMap,
                "filter", Uri.encode("area_id eq " + areaId, "UTF-8"));
        return GetAreaDao.getInstance().getAreaByAreaId(paramMap);
    }

    /**
     * 根据地区名称获取地区Id
     * @param areaName
     * @return
     * @throws DaoException
     */
    public AreaNodeList getAreaIdByAreaName(String areaName) throws DaoException {
        HashMap<String, String> paramMap = new HashMap<>();
        ActParamUtils.initMapParams(paramMap,
                "filter", Uri.encode("area_name eq " + areaName, "UTF-8"));
        // The same DAO query serves the lookup by name; only the filter differs. For example,
        // "area_name eq Beijing" is encoded so that its spaces and any non-ASCII characters in the
        // name become percent escapes.
        return GetAreaDao.getInstance().getAreaByAreaId(paramMap);
    }

    /**
     * 获取国家列表
     * @return
     * @throws DaoException
     */
    public ArrayList<AreaTreeNode> getAreasNations() throws DaoException {
        // Unwraps the nation result and returns only its list of tree nodes.
        return new GetNations().get().getAreaTreeNodes();
    }
    /**
     * 获取服务器当前时间
     *
     * @return 服务器当前时间
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public TimeModel getServerTime() throws DaoException {
        return new ServerTimeDao().get();
    }

    /**
     * 搜索活动列表
     *
     * @param params ActParamGetActs
     * @return ActivityModuleList活动Module集合
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public ActivityModuleList searchActivities(ActParamGetActs params) throws DaoException {
        HashMap<String, String> paramMap = new HashMap<>();
        // Searching and listing share the same map-building step; only the DAO method they call
        // differs.
        ActParamUtils.initBaseMapParams(paramMap, params);
        return ActActivityDao.getInstance().searchActivities(paramMap);
    }

    /**
     * 获取活动列表
     *
     * @param params
     * @return
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public ActivityModuleList getActivities(ActParamGetActs params) throws DaoException
    {
        HashMap<String, String> paramMap = new HashMap<>();
        ActParamUtils.initBaseMapParams(paramMap, params);
        return ActActivityDao.getInstance().getActivities(paramMap);
    }

    /**
     * 获取我创建的活动列表
     *
     * @param pActParamGetActs ActParamGetActs
     * @return ActivityModuleList 我创建的活动列表
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public ActivityModuleList getMyActivities(ActParamGetActs pActParamGetActs) throws DaoException
    {
        HashMap<String, String> paramMap = new HashMap<>();
        ActParamUtils.initBaseMapParams(paramMap, pActParamGetActs);
        // add uid
        paramMap.put("uid", pActParamGetActs.uid);
        return ActActivityDao.getInstance().getMyActivities(paramMap);
    }

    /**
     * 创建活动
     *
     * @param scopeId
     * @param scopeType
     * @param pActivityModule ActivityModule
     * @return ActivityModule
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public ActivityModule addActivity(String scopeId,String scopeType,ActivityModule pActivityModule) throws DaoException
    {
        return ActActivityDao.getInstance().addActivity(scopeId, scopeType,pActivityModule);
    }

    /**
     * 删除活动
     *
     * @param activityId 活动Id
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public void deleteActivityById(final String activityId) throws DaoException
    {
        ActActivityDao.getInstance().deleteActivity(activityId);
    }
    /**
     * 获取活动详情
     *
     * @return 活动详情
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public ActivityModule getActivityDetail(String activityId) throws DaoException
    {
        // Detail, user and image queries use Object-valued maps, so offset and limit stay Integers
        // instead of being turned into strings.
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity_id", activityId);
        return ActActivityDao.getInstance().getActivityDetail(param);
    }

    /**
     * 获取活动下用户列表
     *
     * @param activityId 活动ID
     * @param offset
     * @param limit
     * @param orderBy
     * @return ActResultGetActivityUser 活动下用户列表
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public ActResultGetActivityUser getActivityUsers(String activityId, int offset, int limit,
                                                   String orderBy) throws DaoException
    {
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity_id", activityId);
        param.put("offset", offset);
        param.put("limit", limit);
        // orderBy goes to the DAO as a separate argument, not as an entry in the map.
        return ActActivityDao.getInstance().getActivityUsers(param, orderBy);
    }

    /**
     * 上传活动图片
     *
     * @param imageModule 活动图片实体
     * @return ActActivityImageModule
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public ActActivityImageModule addActivityImage(ActActivityImageModule imageModule) throws DaoException {
        return ActImageDao.getInstance().addActImage(imageModule);
    }

    /**
     * 获取活动图片List
     *
     * @param activityId 活动ID
     * @param offset
     * @param limit
     * @param orderBy
     * @return ActResultGetActImages 活动图片List
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public ActResultGetActImages getActivityImages(String activityId,int offset, int limit,
                                                    String orderBy) throws DaoException
    {
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity_id", activityId);
        param.put("offset", offset);
        param.put("limit", limit);
        return ActImageDao.getInstance().getActImages(param, orderBy);
    }

    /**
     * 删除图片
     *
     * @param imageId 图片ID
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public void deleteActivityImage(String imageId) throws DaoException
    {
        HashMap<String, Object> param = new HashMap<>();
        param.put("image_id", imageId);
        // The image is identified only by its id; no activity id is sent.
        ActImageDao.getInstance().deleteActImage(param);
    }


    /**
     * 获取C_cs session对象
     *
     * @return
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public ActCSession getSessions() throws DaoException
    {
        // Only a non-null session is cached, so a null result leaves any session cached earlier in
        // place.
        ActCSession session = ActImageDao.getInstance().getSessions();
        if (session == null)
        {
            return null;
        }
        else
        {
            ActGlobalVariable.getInstance().setCSession(session);
            return session;
        }
    }

    /**
     * 上传图片
     *
     * @param context Context
     * @param file 上传的文件
     * @param l ContentServiceTransmitListener
     * @throws DaoException
     */
    public void upLoadImages(Context context, File file,
                             ContentServiceTransmitListener l) throws DaoException
    {
        // With a null context the method does nothing and reports no error to the listener or the
        // caller.
        if (null != context)
        {
            ActCSession session = ActGlobalVariable.getInstance().getCSession();
            // A fresh session is fetched when none is cached or its session string is empty. A
            // cached non-empty session is reused without checking whether it is still valid.
            if (null == session
                    || TextUtils.isEmpty(session.getSession()))
            {
                try
                {
                    // A failed fetch is logged and passed on to the caller.
                    session = ActivityOperator.instance().getSessions();
                }
                catch (DaoException e)
                {
                    Log.e("upLoadImages",e.getMessage(),e);
                    throw e;
                }
            }
            // If the fetch returned null, the upload is skipped without an exception, and the
            // listener is never handed to the upload service.
            if (null != session)
            {
                ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
                uploadEntity.session = session.getSession();
                uploadEntity.path = session.getPath();
                uploadEntity.file = file;
                // file must be non-null; file.getName() throws NullPointerException otherwise,
                // after a session may already have been fetched and cached.
                uploadEntity.fileName = file.getName();
                uploadEntity.isNeedFlashSend = false;
                ContentService_Upload tp = new ContentService_Upload();
                // The entity and listener go to the upload service; this method returns nothing,
                // so any outcome reaches the caller through l.
                tp.doUpload(context, uploadEntity, l);
            }
        }
    }

    /**
     * 上报签到位置
     *
     * @param pActParamActivitySings
     * @return
     * @throws DaoException
     */
    @Override
    public ActResultSigns postSigns(ActParamActivitySings pActParamActivitySings) throws DaoException {
        // The sign parameter object is passed whole to the sign DAO singleton, with no map built
        // here.
        return ActSignDao.getInstance().signs(pActParamActivitySings);
    }
    /**
     * 获取homepageConfigResult对象
     *
     * @return homepageConfigResult对象
     * @throws com.nd.smartcan.frame.exception.DaoException
     */
    public HomepageConfigResult getHomepageConfigResult(int offset, int limit) throws DaoException {
        // A new config DAO is made on every call; offset and limit pass through unchanged.
        HomepageConfigDao dao = new HomepageConfigDao();
        return dao.get(offset, limit);
    }
    @Override
    public ActivityModel getActivityModel() throws DaoException {
        // A new cache DAO is made on every call; whatever caching applies happens inside
        // ActivityModelCacheDao.
        return new ActivityModelCacheDao().get();
    }

}
