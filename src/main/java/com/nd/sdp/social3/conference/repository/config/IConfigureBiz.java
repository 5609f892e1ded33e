/*
 * Declares the same settings reads as IConfigure, each keyed first by appId, and adds two reads
 * that exist only per business: the activity centre's settings of a business component, and a web
 * address.
 */
package com.nd.sdp.social3.conference.repository.config;

import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The settings of the activity component for a business (its context id, passed as appId).
 */
public interface IConfigureBiz {

    /**
     * The scopeType and scopeId pair narrows the settings to one scope, as in IConfigure.
     */
    Configure getConfigure(String appId, boolean force, String scopeType, String scopeId) throws DaoException;

    List<ActType> getActTypes(String appId, boolean force, String scopeType, String scopeId) throws DaoException;

    String getActTypeName(String appId, String typeId) throws DaoException;

    RemindConfig getRemindConfig(String appId, boolean force) throws DaoException;

    RemindConfig updateRemindConfig(String appId, RemindConfig remindConfig) throws DaoException;

    List<BannerEntity> getBanners(String appId, boolean force) throws DaoException;

    /**
     * bizComponent names the business component whose activity centre settings are read.
     */
    ActCenterConfig getActCenterConfig(String appId, String bizComponent) throws DaoException;

    String getWebUrl(String appId) throws DaoException;
}
