/*
 * Reads and writes one RemindConfig at the same ActURI address: the read goes through
 * Repository.get with the caller's force flag, and the write goes through Repository.send as a
 * PUT.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads and changes the user's reminders of activities; without force, the last read serve.
 */
public class RemindConfigDao {

    public RemindConfig get(String appId, boolean force) throws DaoException {
        // No query arguments are needed; the address alone names the user's reminder settings.
        return Repository.get(appId, Repository.url(ActURI.REMIND_CONFIG), new TypeReference<RemindConfig>() {
        }, force);
    }

    public RemindConfig update(String appId, RemindConfig remindConfig) throws DaoException {
        // The object is sent as the PUT body, and the server's answer is read back as a new
        // RemindConfig, which callers should keep in place of the one they passed.
        return Repository.send(appId, "PUT", Repository.url(ActURI.REMIND_CONFIG), remindConfig,
                new TypeReference<RemindConfig>() {
                });
    }
}
