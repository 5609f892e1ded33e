/*
 * Fetches a ServerUrl from the inviting REST endpoint. It joins the base URL from NetUrlCfg with a
 * query that carries os=android, the type and the URL-encoded web URL. RestDao's get then turns
 * the reply into a ServerUrl through a Jackson TypeReference.
 */
package com.nd.sdp.android.inviting.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.inviting.NetUrlCfg;
import com.nd.sdp.android.inviting.entity.ServerUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 获取H5页面URL中的key词对应的全链接URL
 */
public class ServerUrlDao extends RestDao<ServerUrl> {

    public ServerUrlDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // getServerUrl appends "inviting/url?…" directly, so this base must end with a slash or
        // the path runs into the host part.
        return NetUrlCfg.getInstance().getBaseUrl();
    }

    /**
     * @return ServerURL
     */
    public ServerUrl getServerUrl(final String type, final String webUrl) throws DaoException, UnsupportedEncodingException {
        String url = getResourceUri() + "inviting/url?os=android&type=" + type + "&url=" + URLEncoder.encode(webUrl, "UTF-8");
        // The anonymous TypeReference subclass keeps the generic ServerUrl type, so Jackson knows
        // what to build from the response.
        return get(url, null, new TypeReference<ServerUrl>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        });
    }
}
