/*
 * An eagerly created singleton in front of ServerUrlDao: each getServerUrl call passes type and
 * webUrl to a new DAO and returns its result. Encoding and DAO exceptions reach the caller
 * unchanged.
 */
package com.nd.sdp.android.inviting.dao;

import com.nd.sdp.android.inviting.entity.ServerUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;

public class ServerUrlService {

    /**
     * Built when the class is initialized, so getInstance needs no locking.
     */
    private static ServerUrlService ourInstance = new ServerUrlService();

    /**
     * @return ServerUrlService的单例对象
     */
    public static ServerUrlService getInstance() {
        return ourInstance;
    }

    private ServerUrlService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ServerUrl getServerUrl(final String type, final String webUrl) throws UnsupportedEncodingException, DaoException {
        // A new DAO per call, so no DAO instance is shared between calls or threads.
        ServerUrlDao sUrlDao = new ServerUrlDao();
        ServerUrl serverUrl = sUrlDao.getServerUrl(type, webUrl);
        return serverUrl;
    }
}
