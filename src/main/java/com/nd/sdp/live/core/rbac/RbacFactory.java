/*
 * A single enum instance whose check fetches the closed function codes on every subscription and
 * answers whether the given code is absent from them. The request runs on whatever scheduler the
 * subscriber chooses, since fromCallable sets none.
 */
package com.nd.sdp.live.core.rbac;

import com.nd.sdp.live.core.base.model.SmartLiveEnvironment;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The signed-in user's rights in the live module: the live server lists the codes of the
 * functions closed to the user.
 */
public enum RbacFactory {
    Instance;

    /** Whether the function that the code closes is open to the user (open when unknown). */
    public Observable<Boolean> check(final String code) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String json = new ClientResource(SmartLiveEnvironment.getLiveServerHost() + "/api/rbac/codes").get();
                JSONArray codes = new JSONObject(json).optJSONArray("items");
                // A missing items array counts as empty, so every code is open. Items ["a","b"]
                // with code "b" give false.
                for (int i = 0; codes != null && i < codes.length(); i++) {
                    if (code.equals(codes.optString(i))) {
                        return false;
                    }
                }
                return true;
            }
        }).onErrorReturn(new rx.functions.Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                // Any failure, network or JSON, opens the function rather than ending the stream
                // with an error.
                return true;
            }
        });
    }
}
