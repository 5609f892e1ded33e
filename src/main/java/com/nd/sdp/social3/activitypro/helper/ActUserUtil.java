/*
 * Static helpers about users for the activity screens. They read the signed-in user from UCManager
 * and open the login page. They fetch nicknames as Rx Observables that work on an io thread and
 * deliver on the main thread, and they fetch a department name with a blocking network read.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.UserInfo;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in user, and the names of users as the activity screens show them.
 */
public final class ActUserUtil {

    /**
     * Base of the group member requests. groupId and uid are appended to it as given, without
     * encoding.
     */
    private static final String GROUP_HOST = "http://im-group.example/v0.2/groups/";

    private ActUserUtil() {
    }

    /** The signed-in user's id, 0 for a guest. */
    public static long getUid() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // No current user gives 0, the same value a guest gets.
        return user == null ? 0 : user.getUser().getUid();
    }

    public static boolean isGuest() {
        return UCManager.getInstance().isGuest();
    }

    public static void goToLogin(Context context) {
        AppFactory.instance().getIApfPage().goPage(context, AppFactory.LOGIN_PAGE);
    }

    /** The user's nickname of the sign-in service (read on an io thread, told on the main thread). */
    public static Observable<CharSequence> getUcNameObs(final long uid) {
        // fromCallable is lazy: nothing is read until someone subscribes, and each subscription
        // reads again.
        return Observable.fromCallable(() -> {
            User user = UCManager.getInstance().getUserById(uid, null);
            if (user == null || TextUtils.isEmpty(user.getNickName())) {
                // A missing user or an empty nickname is sent as onError, so subscribers get an
                // error, never an empty name.
                throw new IllegalStateException("no name of user " + uid);
            }
            return (CharSequence) user.getNickName();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The user's nickname in the group (its "nick_name" at the group service). */
    public static Observable<CharSequence> getGroupNickNameObs(final String groupId, final String uid) {
        return Observable.fromCallable(() -> {
            // A blocking GET whose JSON body is read as a Map. Network or parse failures also
            // arrive as onError.
            Map<?, ?> member = Json2Std.getObectMapper().readValue(
                    new ClientResource(GROUP_HOST + groupId + "/members/" + uid).get(), Map.class);
            Object nick = member.get("nick_name");
            // A missing or empty "nick_name" is also an error.
            if (nick == null || TextUtils.isEmpty(nick.toString())) {
                throw new IllegalStateException("no nickname of " + uid + " in group " + groupId);
            }
            return (CharSequence) nick.toString();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The name of the user's first department, as the organisation service (its "node_name")
     * gives it; null where the user is in none. Reads the network: call it off the main thread.
     */
    public static String getUserDeptName(UserInfo userInfo) {
        List<? extends NodeItem> nodes = userInfo.getNodeItems();
        // No nodes or a null list gives null without any network call.
        if (nodes == null || nodes.isEmpty()) {
            return null;
        }
        try {
            Map<?, ?> node = Json2Std.getObectMapper().readValue(
                    new ClientResource("${OrgBaseUrl}/nodes/" + nodes.get(0).getNodeId()).get(), Map.class);
            Object name = node.get("node_name");
            return name == null ? null : name.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
