/*
 * Contract of the activity SDK's calls. Each is a blocking request that reports failure as
 * DaoException. It covers activity types, tags, areas, users, images and details, adding and
 * listing activities, server time, sessions, sign posts and the activity model.
 */
package com.nd.sdp.entiprise.activity.sdk;

import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaNodeList;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.sdp.entiprise.activity.sdk.user.ActCSession;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

/**
 * The activity SDK's calls (see ActivityOperator).
 */
public interface IActivityOperator {

    GetActivityTypeResult getActivityTypes(int offset, int limit, boolean count) throws DaoException;

    GetActivityTagResult getActivityTags(int offset, int limit, boolean count) throws DaoException;

    /**
     * Returns the top of the area tree, where each node carries its children.
     */
    ArrayList<AreaTreeNode> getAreasNations() throws DaoException;

    /**
     * Lookups in both directions between an area's id and its name. Each answers with a list of
     * matching areas rather than a single one.
     */
    AreaNodeList getAreaNameByAreaId(long areaId) throws DaoException;

    AreaNodeList getAreaIdByAreaName(String areaName) throws DaoException;

    ActResultGetActivityUser getActivityUsers(String activityId, int offset, int limit, String orderBy) throws DaoException;

    ActResultGetActImages getActivityImages(String activityId, int offset, int limit, String orderBy) throws DaoException;

    /**
     * Returns the service's clock, which TimeModel holds in milliseconds.
     */
    TimeModel getServerTime() throws DaoException;

    ActivityModule addActivity(String scopeId, String scopeType, ActivityModule activityModule) throws DaoException;

    ActivityModule getActivityDetail(String activityId) throws DaoException;

    ActivityModuleList getMyActivities(ActParamGetActs params) throws DaoException;

    /**
     * Returns a content-service session, the kind of value ActGlobalVariable keeps for the
     * process.
     */
    ActCSession getSessions() throws DaoException;

    ActResultSigns postSigns(ActParamActivitySings params) throws DaoException;

    ActivityModel getActivityModel() throws DaoException;
}
