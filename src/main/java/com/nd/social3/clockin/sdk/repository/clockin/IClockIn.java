/*
 * Declares the clock-in operations; every method takes the business context id the request runs in
 * and reports service failures as DaoException.
 */
package com.nd.social3.clockin.sdk.repository.clockin;

import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The clock-ins of a business (its context id).
 */
public interface IClockIn {

    /** A page of the clock-ins that the user created, those whose name has the keyword (all with none). */
    List<ClockIn> getCreatedList(String bizContextId, String keyword, int offset, int limit) throws DaoException;

    /**
     * The clock-in with the given id.
     */
    ClockIn get(String bizContextId, String clockId) throws DaoException;

    /**
     * Creates the clock-in and answers it as the service stored it.
     */
    ClockIn create(String bizContextId, ClockIn clockIn) throws DaoException;

    /**
     * Saves changes to the clock-in named by its own id and answers the stored result.
     */
    ClockIn edit(String bizContextId, ClockIn clockIn) throws DaoException;

    /**
     * Deletes the clock-in with the given id.
     */
    void delete(String bizContextId, String clockId) throws DaoException;

    /** The web host that the clock-in component's settings name. */
    String getConfig(String bizContextId) throws DaoException;

    /** The web host of the app's portal. */
    String getPortalWebHost(String bizContextId) throws DaoException;

    /** A token to upload files into the CS service named. */
    String getCsToken(String bizContextId, String serviceName) throws DaoException;
}
