/*
 * Resolves the signed-in user's identity and display names through the UC account manager, the org
 * service and UcTextViewLoader. Current-user lookups catch exceptions and fall back to 0, an empty
 * string or null, so callers get a value instead of a throw. getDisplayUserNameByIdRx reads the
 * sdp-migrated environment flag to choose between org and UC name sources. getUserNameSync runs
 * the loader on the io scheduler and hands a uid-to-name map to the callback on the main thread,
 * putting raw uids in the map on error.
 */
package com.nd.sdp.android.appraise.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.nd.module_texteditor.utils.RxUtil;
import com.nd.sdp.android.appraise.constract.IDisplayUserName;
import com.nd.sdp.android.common.ui.uctextview.loader.UcTextViewLoader;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class UcUserUtil {

    private static final String LOG_TAG = "UcUserUtil";

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private UcUserUtil() {
    }

    /**
     * Only a case-insensitive "true" yields true. Any other value, including the "false" default
     * used when the key is unset, yields false.
     */
    public static final boolean isMigrated() {
        return Boolean.parseBoolean(AppFactory.instance().getEnvironment("sdp-migrated", "false"));
    }

    /**
     * Any exception from UCManager is logged and turned into null, so every caller must null-check
     * the result.
     */
    private static final CurrentUser getCurrentUser() {
        CurrentUser currentUser = null;
        try {
            currentUser = UCManager.getInstance().getCurrentUser();
        } catch (Exception ex) {
            Log.w(LOG_TAG, "getCurrentUser Exception", ex);
        }
        return currentUser;
    }

    public static long getCurrentUid() {
        // 0 comes back when nobody is signed in, when the user object is absent, or when the
        // lookup throws. Callers cannot tell these cases apart from the value alone.
        long currentUserId = 0;
        try {
            CurrentUser cu = getCurrentUser();
            if (cu != null && cu.getUser() != null) {
                currentUserId = cu.getUser().getUid();
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "getCurrentUid Exception", e);
        }
        return currentUserId;
    }

    /**
     * Uses the same lookup as getCurrentUid but returns text: uid 12345 becomes "12345". With no
     * user it returns "" rather than "0".
     */
    public static String getCurrentUidStr() {
        try {
            CurrentUser cu = getCurrentUser();
            if (cu != null && cu.getUser() != null) {
                return String.valueOf(cu.getUser().getUid());
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, e.toString());
        }
        return "";
    }

    /**
     * Picks a name in this order. When migrated, it tries the org UserInfo nickname, then the real
     * name. Otherwise it tries the UC nickname, then real_name or real_name_full from the org
     * extra info. If every source is empty, the uid itself is returned, so a non-null user never
     * yields an empty string.
     */
    private static String getDisplayUserName(User user) {
        if (user == null) {
            return null;
        }
        String displayName = "";
        //先判断entity是否迁移,然后再获取名字
        if (isMigrated()) {
            try {
                // An org service error is printed and leaves displayName empty, which sends the
                // flow to the uid fallback below.
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(user.getUid());
                if (userInfo != null) {
                    displayName = userInfo.getNickName();
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = userInfo.getRealName();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            displayName = user.getNickName();
            if (TextUtils.isEmpty(displayName)) {
                Map<String, Object> extraInfo = user.getOrgExInfo();
                if (extraInfo != null) {
                    String sys = StringUtil.getCurrSysLanguage();
                    // A language value starting with "zh" reads real_name; any other language
                    // reads real_name_full.
                    if (sys.startsWith("zh")) {
                        if (extraInfo.containsKey("real_name")) {
                            displayName = String.valueOf(extraInfo.get("real_name"));
                        }
                    } else {
                        if (extraInfo.containsKey("real_name_full")) {
                            displayName = String.valueOf(extraInfo.get("real_name_full"));
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = String.valueOf(user.getUid());
        }
        return displayName;
    }

    /**
     * Emits one display name per subscription, or an error when the uid is empty or no user is
     * found. Observable.create defers the lookup until subscribe time, on the schedulers set by
     * RxUtil.applySchedulers.
     */
    public static Observable<String> getDisplayUserNameByIdRx(final String uid) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (TextUtils.isEmpty(uid)) {
                    subscriber.onError(new Exception("Empty uid"));
                    subscriber.onCompleted();
                    return;
                }
                // getUserById also returns null for a non-numeric uid, so that case is reported as
                // "User not found".
                User user = getUserById(uid);
                if (user != null) {
                    String userName = getDisplayUserName(user);
                    subscriber.onNext(userName);
                } else {
                    subscriber.onError(new Exception("User not found"));
                }
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<String>applySchedulers());
    }

    /**
     * Returns null for an empty or non-numeric uid, or when the DAO throws DaoException. Other
     * exceptions are not caught here.
     */
    private static User getUserById(String uid) {
        User user = null;
        if (!TextUtils.isEmpty(uid)) {
            try {
                user = UCManager.getInstance().getUserById(Long.parseLong(uid), null);
            } catch (DaoException | NumberFormatException e) {
                Log.w(LOG_TAG, "getUserById Exception", e);
            }
        }
        return user;
    }

    /**
     * 对textView设置有备注显示备注,无备注显示昵称的名字
     *
     * @param context
     */
    public static void setUserNameById(Context context, long userId, TextView tvUserName) {
        // Binding is handed to UcTextViewLoader, with remark names enabled, so the view is filled
        // by the loader rather than by the lookups in this class.
        UcTextViewLoader.with(context)
                .uid(userId)
                .showRemarkName(true)
                .into(tvUserName);
    }

    /**
     * 同步的获取名字
     */
    public static void getUserNameSync(String userId, IDisplayUserName callback) {
        // Single-user form: with no second uid, the callback map holds only userId.
        getUserNameSync(userId, null, callback);
    }

    /**
     * Resolves one or two names off the main thread and calls back once on the main thread with a
     * map keyed by the given uid strings. For example, ("10","20") gives {"10": name10, "20":
     * name20}. userId must parse as a long. A parse or loader failure reaches onError, which fills
     * the map with the uids themselves so the callback still gets names to show.
     */
    public static void getUserNameSync(final String userId, final String thatUserId,
                                       final IDisplayUserName callback) {
        Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                // This loader call blocks. subscribeOn(Schedulers.io()) below keeps it off the
                // main thread.
                CharSequence temp = UcTextViewLoader.withSync()
                        .uid(Long.parseLong(userId))
                        .showRemarkName(true)
                        .get();
                subscriber.onNext(temp);
            }
        }).flatMap(new Func1<CharSequence, Observable<Map<String, String>>>() {
            @Override
            public Observable<Map<String, String>> call(CharSequence charSequence) {
                Map map = new HashMap<>();
                map.put(userId, charSequence);
                // The second lookup runs on the same io thread after the first, and only when
                // thatUserId is non-empty.
                if (!TextUtils.isEmpty(thatUserId)) {
                    CharSequence thatCharSequence = UcTextViewLoader.withSync()
                            .uid(Long.parseLong(thatUserId))
                            .showRemarkName(true)
                            .get();
                    map.put(thatUserId, thatCharSequence);
                }

                return Observable.just(map);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Fallback map: each requested uid maps to its own string, e.g. "10" to
                        // "10", so the row shows ids instead of staying blank.
                        if (callback != null) {
                            Map<String, String> userNameMap = new HashMap<>();
                            userNameMap.put(userId, String.valueOf(userId));
                            if (!TextUtils.isEmpty(thatUserId)) {
                                userNameMap.put(thatUserId, String.valueOf(thatUserId));
                            }
                            callback.displayUserName(userNameMap);
                        }
                    }

                    @Override
                    public void onNext(Map<String, String> nameList) {
                        if (callback != null) {
                            callback.displayUserName(nameList);
                        }
                    }
                });
    }

    /**
     * Appends "&timestamp=" plus the given value to the UC avatar URL, so a changed timestamp
     * yields a different URL string.
     */
    public static String getAvatarUrlByUserId(long uid, int size, String timestamp) {
        String url = UCManager.getInstance().getAvatarWithUid(uid, null, size);
        return new StringBuilder(url).append("&timestamp=").append(timestamp).toString();
    }

    /**
     * 判断用户是否需要登录
     * <p>
     * 包含判断
     * 1.是否是游客
     * 2.是否已经登陆
     * 3.获取当前用户的uid的是否大于0
     *
     * @return true 未登录，false 登录了
     */
    public static boolean needLogin(Context context) {
        if (context == null) {
            context = AppContextUtils.getContext();
        }

        // The order of these checks matters. Each later check dereferences what the earlier ones
        // proved non-null, so a guest or a missing user returns true before getUid is reached.
        return UCManager.getInstance().isGuest()
                || !UCManagerUtil.isUserLogin()
                || UCManager.getInstance().getCurrentUser() == null
                || UCManager.getInstance().getCurrentUser().getUser() == null
                || UCManager.getInstance().getCurrentUser().getUser().getUid() <= 0;
    }
}
