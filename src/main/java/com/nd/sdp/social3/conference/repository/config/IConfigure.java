/*
 * Declares the reads of the activity component's settings that do not depend on a business
 * context: the settings and activity types of a scope, the reminder settings with their update,
 * and the banners; each read takes a force flag that is handed on to the implementation.
 */
package com.nd.sdp.social3.conference.repository.config;

import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The settings of the activity component, outside any business.
 */
public interface IConfigure {

    Configure getConfigure(boolean force, String scopeType, String scopeId) throws DaoException;

    List<ActType> getActTypes(boolean force, String scopeType, String scopeId) throws DaoException;

    String getActTypeName(String typeId) throws DaoException;

    RemindConfig getRemindConfig(boolean force) throws DaoException;

    RemindConfig updateRemindConfig(RemindConfig remindConfig) throws DaoException;

    List<BannerEntity> getBanners(boolean force) throws DaoException;
}
