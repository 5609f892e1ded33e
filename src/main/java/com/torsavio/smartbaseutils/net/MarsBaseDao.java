/*
 * Base for HTTP resources that make a blocking OkHttp call and map the JSON answer to T. A
 * subclass supplies the URI and implements doNet, usually by calling get, post or patch, which
 * build the request and hand it to send. getObservable wraps doNet so that each subscription makes
 * a new call on the RxJava io scheduler. The answer type comes from the subclass's generic
 * superclass, so a subclass must fix T to a concrete type.
 */
package com.torsavio.smartbaseutils.net;

import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * A resource of a live server: T is what it answers, R what a request sends. A subclass names the
 * address and, in doNet, the request it makes (get, post, patch); getObservable makes it off the
 * main thread.
 */
public abstract class MarsBaseDao<T, R> {

    /**
     * One client is shared by every subclass, so they all use OkHttp's single connection pool and
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    protected abstract String getResourceUri();

    protected abstract T doNet(R request) throws DaoException;

    /**
     * Cold: nothing is sent until something subscribes, and every subscriber starts its own doNet
     * call. A DaoException reaches the subscriber through onError instead of onNext.
     */
    public Observable<T> getObservable(final R request) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    T result = doNet(request);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    protected T get() throws DaoException {
        return send(new Request.Builder().url(getResourceUri()).get().build());
    }

    /** POSTs the request as JSON and answers what the server says. */
    protected T post(R request) throws DaoException {
        return send(new Request.Builder().url(getResourceUri()).post(RequestBody.create(JSON, json(request))).build());
    }

    /** Sends the request's fields, as JSON, to change the resource; answers what the server says. */
    protected T patch(R request) throws DaoException {
        return send(new Request.Builder().url(getResourceUri()).patch(RequestBody.create(JSON, json(request))).build());
    }

    /**
     * A serialization failure becomes a DaoException with code 0, the same code send uses for
     * transport errors.
     */
    private static String json(Object request) throws DaoException {
        try {
            return Json2Std.getObectMapper().writeValueAsString(request);
        } catch (IOException e) {
            throw new DaoException(0, e.getMessage());
        }
    }

    /**
     * The body is read before the status check so that a failure message carries the server's
     * answer, and try-with-resources closes the response on every path. A non-2xx answer keeps its
     * HTTP code, while I/O and JSON mapping errors use code 0.
     */
    private T send(Request request) throws DaoException {
        try (Response response = CLIENT.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new DaoException(response.code(), request.method() + " " + request.url() + ": " + body);
            }
            return Json2Std.getObectMapper().readValue(body,
                    Json2Std.getObectMapper().getTypeFactory().constructType(answerType()));
        } catch (IOException e) {
            throw new DaoException(0, request.method() + " " + request.url() + ": " + e.getMessage());
        }
    }

    /**
     * Walks up from the runtime class until it reaches a parameterized superclass and returns that
     * superclass's first type argument. For a subclass declared as extending MarsBaseDao<User,
     * Query>, the result is User, even when a further non-generic subclass of it runs the method.
     */
    private Type answerType() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}
