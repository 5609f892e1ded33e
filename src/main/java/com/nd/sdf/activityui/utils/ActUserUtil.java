/*
 * Resolves display names for activity participants, filling an adapter's users from the local user
 * cache first and then from the network for any uid still lacking a nickname. The instance
 * setUserFromCache reads uids from the partake adapter, looks them up in the cache on an io
 * thread, and then pushes the results into the adapter on the main thread. Leftover uids go to
 * GetUserFromNetTask, which looks them up one by one, or for guests in one batch through
 * ActGuestUserUtil, and updates the adapter again. The adapter is held only weakly at each step,
 * so a discarded adapter simply receives no updates. Separately, getUserById delivers a single
 * user through EventBus rather than through its return value.
 */
package com.nd.sdf.activityui.utils;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdf.activityui.participant.adapter.ActActivityPartakeAdapter;
import com.nd.sdf.activityui.participant.adapter.ActUserBaseAdapter;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 活动用户工具类
 */
public class ActUserUtil {
    /**
     * Log tag for every error logged in this class, including those from the background task and
     * the worker thread.
     */
    private final static String TAG = "ActUserUtil";

    /**
     * Turns the adapter's uid strings into a long array in list order and starts the
     * cache-then-network lookup. A null adapter or an empty list does nothing. A uid that does not
     * parse is logged and its slot keeps the default 0, so that slot is still looked up.
     */
    public void setUserFromCache(ActActivityPartakeAdapter partakeAdapter){
        if(partakeAdapter != null) {
            List<ActActivityUserModule> userList = partakeAdapter.getData();
            if(userList != null && !userList.isEmpty()) {
                long[] ids = new long[userList.size()];
                for(int i=0; i<ids.length; i++) {
                    ActActivityUserModule user = userList.get(i);
                    try {
                        ids[i] = Long.parseLong(user.getUid());
                    } catch (NumberFormatException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }

                setUserFromCache(ids, partakeAdapter);

            }
        }
    }


    /**
     * 优先从缓存中获取用户信息，缓存中没有或没有昵称的用户再从网络上获取。
     */
    private static void setUserFromCache(final long[] uids, ActUserBaseAdapter adapter){
        // The lookup finishes later, so the adapter is held weakly; if it has been collected by
        // then, the results are discarded.
        final WeakReference<ActUserBaseAdapter> weakAdapter = new WeakReference<>(adapter);
        // The cache read runs on the io scheduler, and the result is handled on the main thread,
        // because updating the adapter and notifying it touch views.
        Observable.create(new Observable.OnSubscribe<Map<Long, User>>() {
            @Override
            public void call(Subscriber<? super Map<Long, User>> subscriber) {
                // The map is keyed by uid and may be empty when nothing is cached.
                Map<Long, User> users = getUserList(uids);
                subscriber.onNext(users);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Map<Long, User>>() {
            @Override
            public void call(Map<Long, User> users) {
                // Collects the uids the cache lacks or holds without a nickname. Example: uids [5,
                // 7], with user 5 cached under a nickname and 7 absent, gives [7].
                List<Long> lIds = new ArrayList<>();
                for(long uid : uids) {
                    User u = users.get(uid);
                    if(u == null || TextUtils.isEmpty(u.getNickName())) {
                        lIds.add(uid);
                    }
                }
                ActUserBaseAdapter a = weakAdapter.get();
                if(a != null) {
                    // Cached names are shown at once. Only the leftover uids then go to the
                    // network, and that result updates the same adapter a second time.
                    a.updateUserNickName(users);
                    a.notifyDataSetChanged();

                    // 发起异步请求从网络上获得用户信息
                    if(!lIds.isEmpty()) {
                        getUserFromNet(lIds, a);
                    }



                }
            }
        });
    }

    /**
     * Picks the label. A null user shows the raw id (a null id becomes the text "null"). Otherwise
     * it shows UserHelper's display name, falling back to the numeric uid when that name is empty.
     */
    public static void updateUser(TextView txtUser, User user, String id){
        if(user == null){
            txtUser.setText("" + id);
        }else {
            String userName = UserHelper.getUserDisplayName(user);
            if (TextUtils.isEmpty(userName)) {
                userName = String.valueOf(user.getUid());
            }
            txtUser.setText(userName);
        }
    }

    private static void getUserFromNet(List<Long> ids , ActUserBaseAdapter adapter) {
        if(ids != null && !ids.isEmpty()) {
            new GetUserFromNetTask(ids, adapter).execute();
        }
    }

    /**
     * Fetches users for the uids the cache could not name, off the main thread, and pushes them
     * into the adapter in onPostExecute. The Integer parameters are never read.
     */
    private static class GetUserFromNetTask extends AsyncTask<Integer, Integer, Map<Long, User>> {

        private List<Long> ids;
        /**
         * Weak for the same reason as in setUserFromCache: the task may outlive the screen.
         */
        private WeakReference<ActUserBaseAdapter> weakAdapter;

        GetUserFromNetTask(List<Long> ids, ActUserBaseAdapter adapter) {
            this.ids = ids;
            this.weakAdapter = new WeakReference<ActUserBaseAdapter>(adapter);
        }

        @Override
        protected Map<Long, User> doInBackground(Integer... params) {
            Map<Long, User> data = null;
            if(ids != null) {
                data = new HashMap<>();

                // Guests fetch all names in one batch call, so a DaoException there loses the
                // whole batch. An id missing from the returned map still gets a User whose
                // nickname is null.
                if(UCManager.getInstance().isGuest()) {
                    try {
                        Map<Long, String> names = ActGuestUserUtil.getInstance().getUsersName(ids);
                        if(names != null && !names.isEmpty()) {
                            for(int i=0; i<ids.size(); i++) {
                                User user = new User();
                                long uid = ids.get(i);
                                user.setUid(uid);
                                user.setNickName(names.get(uid));
                                data.put(uid, user);
                            }
                        }
                    } catch (DaoException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }

                } else {
                    // Signed-in users are fetched one id at a time, so a DaoException skips only
                    // that id and the rest are still filled.
                    for(int i=0; i<ids.size();i++) {
                        try {
                            long uid = ids.get(i);
                            User user = UCManager.getInstance().getUserById(uid, null);
                            data.put(uid, user);
                        } catch (DaoException e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                }

            }
            // Null only when ids is null; otherwise a map that may be empty.
            return data;
        }

        @Override
        protected void onPostExecute(Map<Long, User> longUserMap) {
            super.onPostExecute(longUserMap);
            // A null or empty result leaves the adapter untouched and skips the refresh.
            if(longUserMap != null && !longUserMap.isEmpty()){
                ActUserBaseAdapter adapter = weakAdapter.get();
                if(adapter != null) {
                    adapter.updateUserNickName(longUserMap);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Converts the cached user list into a uid-keyed map. A null or empty array yields an empty
     * map, and a repeated uid keeps the later entry.
     */
    private static Map<Long, User> getUserList(long[] uids) {
        Map<Long, User> data = new HashMap<>();
        if(uids != null && uids.length > 0) {
            List<User> userList = User.getUserInfoDetailCacheList(uids);
            if(userList != null && !userList.isEmpty()) {
                for(User user : userList) {
                    data.put(user.getUid(), user);
                }
            }
        }
        return data;
    }

    /**
     * The user arrives through EventBus, not through the return value, which is always null. Only
     * a non-empty, all-digit id starts the worker thread; any other id does nothing. A cached
     * user, when present, is posted first and the freshly fetched one after it, so a subscriber
     * may receive two User events for the same id.
     */
    public static User getUserById(final String userId){
        if(!TextUtils.isEmpty(userId)&&userId.matches("\\d+"))
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    User userCache = User.getUserInfoFromCache(Long.parseLong(userId));
                    if(userCache != null){
                        EventBus.getDefault().post(userCache);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                try {
                    long uid = Long.parseLong(userId);
                    User user;
                    // Guests get a User built from the guest name lookup, holding only the uid and
                    // nickname.
                    if(UCManager.getInstance().isGuest()) {
                       String name = ActGuestUserUtil.getInstance().getUserName(uid);
                        user = new User();
                        user.setUid(uid);
                        user.setNickName(name);
                    } else {
                        user = UCManager.getInstance().getUserById(uid, null);
                    }

                    EventBus.getDefault().post(user);
                } catch (DaoException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }).start();


        return null;
    }
}
