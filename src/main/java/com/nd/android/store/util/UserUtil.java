/*
 * Looks up users by id in two passes and reports each pass to a UserListener. GetUserTask reads
 * cached users off the main thread and hands them to the listener. Ids with no cached user or an
 * empty nickname are then fetched one by one by GetUserFromNetTask. The listener can therefore be
 * called twice: first with cached users, then with fetched ones.
 */
package com.nd.android.store.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息工具类
 *
 */
public class UserUtil {

    public void getUser(long[] uids, UserListener listener) {
        // Null or empty ids start no task, and the listener is never called.
        if (uids != null && uids.length != 0) {
            new GetUserTask(uids, listener).execute();
        }
    }

    private static class GetUserTask extends AsyncTask<Integer,Integer,Map<Long,User>>{
        UserListener listener;
        long[] uids;
        /**
         * Filled in doInBackground and read in onPostExecute after it ends, to decide whether a
         * network pass is needed.
         */
        List<Long> unGetUserIdList;
        GetUserTask(long[] uids, UserListener listener){
            this.uids = uids;
            this.listener = listener;
            unGetUserIdList = new ArrayList<Long>();
        }
        @Override
        protected Map<Long, User> doInBackground(Integer... params) {
            Map<Long, User> map = getUserList(uids);
            for(int i=0; i<uids.length; i++){
                User u = map.get(uids[i]);
                // A cached user with an empty nickname stays in the returned map but is also
                // queued. A duplicate id is queued once per occurrence.
                if(u == null || TextUtils.isEmpty(u.getNickName())){
                    unGetUserIdList.add(uids[i]);
                }
            }
            return map;
        }

        private Map<Long, User> getUserList(long[] uids){
            Map<Long, User> data = new HashMap<>();
            if(uids != null && uids.length > 0){
                List<User> userList = User.getUserInfoDetailCacheList(uids);
                if (userList != null && !userList.isEmpty()) {
                    for (User user : userList) {
                        data.put(user.getUid(),user);
                    }
                }
            }
            return data;
        }

        @Override
        protected void onPostExecute(Map<Long, User> map) {
            if(listener != null){
                // The listener gets the cache map even when it is empty.
                listener.getUser(map);
            }
            if(!unGetUserIdList.isEmpty()){
                new GetUserFromNetTask(unGetUserIdList, listener).execute();
            }
        }
    }

    private static class GetUserFromNetTask extends AsyncTask<Integer,Integer,Map<Long,User>>{
        UserListener listener;
        List<Long> ids;
        GetUserFromNetTask(List<Long> ids,  UserListener listener){
            this.ids = ids;
            this.listener = listener;
        }
        @Override
        protected Map<Long, User> doInBackground(Integer... integers) {
            Map<Long, User> map = null;
            if(ids != null){
                map = new HashMap<>();
                for(int i=0; i<ids.size(); i++){
                    try {
                        long uId = ids.get(i);
                        User user = UCManager.getInstance().getUserById(uId, null);
                        map.put(uId, user);
                    } catch (DaoException e) {
                        Logger.e(UserUtil.class, e.getMessage());
                    }
                }
            }
            return map;
        }

        @Override
        protected void onPostExecute(Map<Long, User> userMap) {
            super.onPostExecute(userMap);
            // An empty result, such as when every lookup failed, never reaches the listener.
            if(userMap != null && !userMap.isEmpty()){
                if(listener != null){
                    listener.getUser(userMap);
                }
            }
        }
    }


    public interface UserListener{
        void getUser(Map<Long, User> users);
    }
}
