/*
 * Reads a live server resource as T through an Observable. The request is made only when
 * subscribed, and again on each subscription. The JSON answer is mapped to the subclass's type
 * argument. Network and mapping failures reach onError as DaoException.
 */
package com.nd.sdp.live.core.base.dao;

import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * A live server resource read as T, through an Observable.
 */
public abstract class RxDao<T> {

    protected abstract String getResourceUri();

    /** GETs the resource with the query given, when subscribed. */
    protected Observable<T> get(final Map<String, String> query) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                ClientResource resource = new ClientResource(getResourceUri());
                // Copies the query, so a later change to the caller's map does not touch the
                // request.
                resource.bindArgument(new LinkedHashMap<String, Object>(query));
                try {
                    String json = resource.get();
                    // T comes from the subclass's generic superclass, so a subclass must extend
                    // RxDao with a concrete type argument directly, as GetBroadcastListDao does
                    // with BroadcastListResp, or the cast fails.
                    return Json2Std.getObectMapper().readValue(json, Json2Std.getObectMapper().getTypeFactory()
                            .constructType(((ParameterizedType) RxDao.this.getClass().getGenericSuperclass())
                                    .getActualTypeArguments()[0]));
                } catch (ResourceException e) {
                    throw new DaoException(e);
                } catch (IOException e) {
                    // Mapping or read failures become a DaoException with code 0 and the error's
                    // message.
                    throw new DaoException(0, e.getMessage());
                }
            }
        });
    }
}
