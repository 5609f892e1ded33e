/*
 * Enum singleton that caches the join policy template list in a volatile field. The list is filled
 * from the group server on the first subscription or when an update is forced. The observable has
 * no scheduler of its own, so the fetch runs on whatever thread subscribes.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The join policy templates of the group server, fetched once and kept (again when forced).
 */
public enum JoinPolicyTempUpdateManager {
    INSTANCE;

    private volatile List<GroupJoinPolicy> mTemplates;

    public Observable<List<GroupJoinPolicy>> getAllTemplateObservable(Context context, final boolean forceUpdate) {
        return Observable.create(new Observable.OnSubscribe<List<GroupJoinPolicy>>() {
            @Override
            public void call(Subscriber<? super List<GroupJoinPolicy>> subscriber) {
                try {
                    // Two subscribers racing before the first fetch completes may both fetch, and
                    // the later assignment wins.
                    if (forceUpdate || mTemplates == null) {
                        String json = new ClientResource("http://im-group.example/v0.1/join_policy_templates").get();
                        // The cache is replaced only after parsing succeeds, so a failed refresh
                        // leaves the previous list in place and reports through onError.
                        mTemplates = Json2Std.getObectMapper().readValue(json, new TypeReference<List<GroupJoinPolicy>>() {
                        });
                    }
                    subscriber.onNext(mTemplates);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
