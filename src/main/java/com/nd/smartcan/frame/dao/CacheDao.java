/*
 * Both entry points share the address filling and fetch. The protected get returns the entity and
 * falls back to the kept copy only when the connection failed or timed out. The listener get
 * reports the kept copy first and then, when asked, the server's. Kept copies live in one static
 * map shared by every subclass and instance, keyed by filled address, for the life of the process.
 */
package com.nd.smartcan.frame.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A DAO that reads one entity from the API its define names: get fills the address's ${key}
 * placeholders with the values given, reads the JSON answer as T and keeps it, so that the last
 * answer of an address stands in while the server cannot be reached.
 */
public abstract class CacheDao<T> extends RestDao<T> {

    /**
     * ConcurrentHashMap lets reads on several worker threads share it; it refuses null values,
     * which is why fetch keeps only non-null answers.
     */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<String, Object>();

    protected DataSourceDefine getDefaultDetailDefine() {
        return new DataSourceDefine();
    }

    protected DataSourceDefine getDefaultDetailDataLayer() {
        return getDefaultDetailDefine();
    }

    @SuppressWarnings("unchecked")
    protected T get(DataSourceDefine define, Map<String, Object> vars) throws DaoException {
        String url = define.getApi();
        for (Map.Entry<String, Object> e : vars.entrySet()) {
            url = url.replace("${" + e.getKey() + "}", String.valueOf(e.getValue()));
        }
        try {
            return fetch(url);
        } catch (DaoException e) {
            // Only these two codes mean the server could not be reached; a failure with any other
            // status is rethrown even when a copy is kept.
            int code = e.getStatus().getCode();
            boolean unreached = code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                    || code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode();
            if (unreached && CACHE.containsKey(url)) {
                return (T) CACHE.get(url);
            }
            throw e;
        }
    }

    /** Reads the address's answer from the server as T and keeps it. */
    private T fetch(String url) throws DaoException {
        // T is erased at run time, so the entity type comes from the subclass's declaration; the
        // anonymous TypeReference hands that type to the JSON mapper.
        final Type type = entityType();
        T result = get(url, null, new TypeReference<T>() {
            @Override
            public Type getType() {
                return type;
            }
        });
        // A null answer is not kept, so the address's previous copy stays for later fallbacks.
        if (result != null) {
            CACHE.put(url, result);
        }
        return result;
    }

    /**
     * Answers the listener on its handler's thread: the answer kept from this address (marked
     * expired when the server's is asked for too), then with queryInfo the server's, or its
     * failure; then done.
     */
    public void get(final CacheDefine.IDataRetrieveListener<T> listener, Map<String, Object> param, boolean queryInfo) {
        DataSourceDefine define = getDefaultDetailDataLayer();
        Map<String, Object> vars = param == null ? new ConcurrentHashMap<String, Object>() : param;
        String url = define.getApi();
        for (Map.Entry<String, Object> e : vars.entrySet()) {
            url = url.replace("${" + e.getKey() + "}", String.valueOf(e.getValue()));
        }
        @SuppressWarnings("unchecked")
        final T kept = (T) CACHE.get(url);
        if (kept != null) {
            // expired only says that a server answer follows: with queryInfo false, a kept copy is
            // reported as current whatever its age.
            final boolean expired = queryInfo;
            answer(listener, new Runnable() {
                @Override
                public void run() {
                    listener.onCacheDataRetrieve(kept, expired);
                }
            });
        }
        if (queryInfo) {
            try {
                // The server read blocks the calling thread; its failure goes to onException, and
                // the kept copy, if any, has already been answered.
                final T data = fetch(url);
                answer(listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onServerDataRetrieve(data);
                    }
                });
            } catch (final DaoException e) {
                answer(listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onException(e);
                    }
                });
            }
        }
        // All answers are queued on one handler in call order, and done is always last, even after
        // a failure; with nothing kept and queryInfo false it is the only answer.
        answer(listener, new Runnable() {
            @Override
            public void run() {
                listener.done();
            }
        });
    }

    private static void answer(CacheDefine.IDataRetrieveListener<?> listener, Runnable answer) {
        if (listener.getCallBackLooperHandler() != null) {
            listener.getCallBackLooperHandler().post(answer);
        } else {
            answer.run();
        }
    }

    private Type entityType() {
        // Walks up from the runtime class to the one declared as CacheDao<X> and returns X: for
        // class UserDao extends CacheDao<User> that is User, and a subclass of UserDao finds it
        // one step up.
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType
                && ((ParameterizedType) c.getGenericSuperclass()).getRawType() == CacheDao.class)) {
            c = c.getSuperclass();
        }
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
