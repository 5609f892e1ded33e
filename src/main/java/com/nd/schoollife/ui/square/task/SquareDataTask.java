/*
 * Runs one background request, chosen by the request code given at construction, and turns its
 * string parameters into typed arguments for a post-list, message-center, local-cache or user
 * lookup. Every code except the three cache codes first checks the network and, when offline,
 * returns an error bean instead of querying. Each branch checks the number of parameters it
 * expects, and a DaoException thrown by a service becomes an error bean through
 * CommunityUtils.getErrorBean. The task therefore yields the service's data, an error bean, a user
 * list, or null when the parameters do not match or the code has no handler.
 */
package com.nd.schoollife.ui.square.task;

import android.content.Context;

import com.nd.schoollife.GlobalSetting;
import com.nd.schoollife.R;
import com.nd.schoollife.bussiness.UserCache;
import com.nd.schoollife.bussiness.service.ForumPostServiceExt;
import com.nd.schoollife.bussiness.service.MessageCenterService;
import com.nd.schoollife.common.bean.SquareErrorBean;
import com.nd.schoollife.common.utils.NetWorkUtils;
import com.nd.schoollife.ui.common.base.BaseHttpAsyncTask;
import com.nd.schoollife.ui.common.base.interfaces.AsyncTaskCallback;
import com.nd.schoollife.ui.common.base.interfaces.IProcessView4Task;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.util.CommunityUtils;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * [公共版块－版块异步线程]
 *
 */
public class SquareDataTask extends BaseHttpAsyncTask {

    /**
     * Request codes passed to the constructor as code; doInBackground switches on them, so the
     * values only need to be distinct from each other.
     */
    public static final int GET_SUBSCRIBE_OFFLINE_DATA = 0x200; // 获取关注列表离线数据
    public static final int GET_SUBSCRIBE_ONLINE_DATA = 0x201; // 获取关注列表在线数据
    public static final int GET_HOT_ONLINE_DATA = 0x202; // 获取热点列表在线数据
    public static final int GET_MYSEND_ONLINE_DATA = 0x203; // 获取我发表列表在线数据
    public static final int GET_MYJOIN_ONLINE_DATA = 0x204; // 获取我参与列表在线数据
    public static final int GET_CITY_ONLINE_DATA = 0x205; // 获取同城列表在线数据
    public static final int GET_FORUM_POST_ONLINE_DATA = 0x206; // 获取版块在线数据
    public static final int GET_MESSAGE_AT = 0x600; // 获取@ME的数据
    public static final int GET_MESSAGE_REPLY = 0x602; // 获取REPLY ME的数据
    public static final int GET_MESSAGE_REPLY_POST = 0x603; // 获取REPLY POST的数据
    public static final int GET_MESSAGE_LIKE = 0x604; // 获取获取LIKE的数据
    public static final int DELETE_SCOPE_DATA = 0x607;// 删除范围的同步数据
    public static final int GET_MESSAGE_NUM = 0x606;// 获取同步所有的数据
    public static final int GET_SQUARE_ALL_DATA = 0x500;// 获取广场下所有的同城、最新、关注……等10条数据
    public static final int GET_SQUARE_ALL_DATA_OFF_LINE = 0x501;// 获取广场下所有的同城、最新、关注……等10条数据

    //缓存列表数据
    public final static int GET_CACHE_HOT_DATA = 0x610012;//热门缓存数据
    public final static int GET_CACHE_ALL_DATA = 0x610013;//最新动态帖子缓存数据
    /**
     * The three cache codes are the only ones that skip the network check in doInBackground, so
     * they can be served while offline.
     */
    public final static int GET_CACHE_SUBSCRIBE_DATA = 0x610011;//我的关注帖子缓存数据
    //搜索相关接口
    public final static int GET_SEARCH_COMMUNITY = 0x303;//搜索社区
    public final static int GET_SEARCH_TEAM = 0x302;//搜索贴吧，版块
    public final static int GET_SEARCH_POST = 0x300;//搜索帖子
    public final static int GET_SEARCH_COMPLEX = 0x304;//全网搜索
    public final static int GET_SEARCH_COMPLEX_WITHOUT_COMMUNITY = 0x305;//搜索小组帖子（全网搜索中不搜索社区）
    public final static int GET_USER_LIST = 0x610007;//获取多个用户的信息

    /**
     * 构造方法
     *
     * @param ctx
     * @param code
     * @param taskCallback
     */
    public SquareDataTask(Context ctx, int code, CallStyle callStyle, AsyncTaskCallback taskCallback) {
        // Pass one of the request constants above as code; doInBackground dispatches on it.
        super(ctx, code, callStyle, taskCallback);
    }

    /**
     * @param ctx
     * @param iPV
     * @param code
     * @param taskCallback
     */
    public SquareDataTask(Context ctx, IProcessView4Task iPV, int code, CallStyle callStyle,
            AsyncTaskCallback taskCallback) {
        // Same as the other constructor, with a process view also passed on to BaseHttpAsyncTask.
        super(ctx, iPV, code, callStyle, taskCallback);
    }

    @Override
    protected Object doInBackground(String... params) {
        Object result = null;

        // Cache reads come from local storage, so only the online codes stop here when there is no
        // connection.
        if (mCode != GET_CACHE_HOT_DATA && mCode != GET_CACHE_SUBSCRIBE_DATA && mCode != GET_CACHE_ALL_DATA) {// 缓存数据不需要判断网络
            if (!NetWorkUtils.judgeNetWorkStatus(mCtx)) {// 如果没有网络，直接返回
                // The caller sees the fixed error code "network_not_connection" and the localized
                // forum_network_error text, not a null result.
                SquareErrorBean errorBean = new SquareErrorBean();
                errorBean.setErrorCode("network_not_connection");
                errorBean.setMsg(mCtx.getString(R.string.forum_network_error));
                return errorBean;
            }
        }
        // Every branch leaves result null when params has the wrong length, so a mismatched call
        // yields null rather than an error.
        switch (mCode) {// 根据mCode判断这次请求的讯息是哪项
            case GET_SUBSCRIBE_OFFLINE_DATA://关注版块动态离线数据，废弃
                if (params.length == 1) {
                }
                break;
            case GET_SUBSCRIBE_ONLINE_DATA://关注版块动态在线数据
                // Parameter order is scope, then maxId; both are parsed from strings, e.g. {"3",
                // "1057"} gives scope 3 and maxId 1057.
                if (params.length == 2) {
                    int scope = Integer.parseInt(params[0]);
                    long maxId = Long.parseLong(params[1]);

                    try {
                        result = new ForumPostServiceExt().getSubscribePostList(maxId, scope);
                    } catch (DaoException e) {
                        // Service failures become an error bean, so DaoException never leaves
                        // doInBackground; the same conversion is used in every online branch
                        // below.
                        result = CommunityUtils.getErrorBean(e);
                    }
                }
                break;
            case GET_HOT_ONLINE_DATA://热门数据-在线
                // The hot, my-send and my-join lists page by pageIndex instead of maxId; the order
                // is still scope first, then page.
                if (params.length == 2) {
                    int scope = Integer.parseInt(params[0]);
                    int pageIndex = Integer.parseInt(params[1]);

                    try {
                        result = new ForumPostServiceExt().getHotPostList(pageIndex, scope);
                    } catch (DaoException e) {
                        result = CommunityUtils.getErrorBean(e);
                    }
                }
                break;
            case GET_MYSEND_ONLINE_DATA://获取我发布的动态-在线
                if (params.length == 2) {
                    int scope = Integer.parseInt(params[0]);
                    int pageIndex = Integer.parseInt(params[1]);

                    try {
                        result = new ForumPostServiceExt().getMySendPostList(pageIndex, scope);
                    } catch (DaoException e) {
                        result = CommunityUtils.getErrorBean(e);
                    }
                }
                break;
            case GET_MYJOIN_ONLINE_DATA://我参与的帖子-在线
                if (params.length == 2) {
                    int scope = Integer.parseInt(params[0]);
                    int pageIndex = Integer.parseInt(params[1]);

                    try {
                        result = new ForumPostServiceExt().getMyJoinPostList(pageIndex, scope);
                    } catch (DaoException e) {
                        result = CommunityUtils.getErrorBean(e);
                    }
                }
                break;
            case GET_CITY_ONLINE_DATA://同城-在线
                // Four parameters: index and city stay strings, then scope and maxId are parsed;
                // note that the service call takes them as index, city, maxId, scope.
                if (params.length == 4) {
                    String index = params[0];
                    String city = params[1];
                    int scope = Integer.parseInt(params[2]);
                    long maxId = Long.parseLong(params[3]);

                    try {
                        result = new ForumPostServiceExt().getCityPostList(index, city, maxId, scope);
                    } catch (DaoException e) {
                        result = CommunityUtils.getErrorBean(e);
                    }
                }
                break;
            case GET_FORUM_POST_ONLINE_DATA://论坛帖子获取（贴吧、关注列表的帖子）
                // Here params[0] is passed through as a string, params[1] is scope and params[2]
                // is forumId, which is a different order from the other branches.
                if (null != params && params.length == 3) {
                    long forumId = Long.parseLong(params[2]);
                    int scope = Integer.parseInt(params[1]);
                    try {
                        result = new ForumPostServiceExt().getForumPostList(params[0], forumId, scope);
                    } catch (DaoException e) {
                        result = CommunityUtils.getErrorBean(e);
                    }
                }
                break;
            case GET_MESSAGE_AT://@我的消息
                // Message-center branches take maxId first and scope second, the reverse of the
                // subscribe list.
                if (params.length == 2) {
                    long maxId = Long.parseLong(params[0]);
                    int scope = Integer.parseInt(params[1]);
                    try {
                        // MessageCenterService is used through its shared INSTANCE, while post
                        // lists create a new ForumPostServiceExt per call.
                        result = MessageCenterService.INSTANCE.getAtMe(maxId, scope);
                    } catch (DaoException e) {
                        result = CommunityUtils.getErrorBean(e);
                    }
                }
                break;
            case GET_MESSAGE_REPLY://回复我的消息
                if (params.length == 2) {
                    long maxId = Long.parseLong(params[0]);
                    int scope = Integer.parseInt(params[1]);
                    try {
                        result = MessageCenterService.INSTANCE.getReplyMe(maxId, scope);
                    } catch (DaoException e) {
                        result = CommunityUtils.getErrorBean(e);
                    }
                }
                break;
            case GET_MESSAGE_REPLY_POST://回复我的帖子
                if (params.length == 2) {
                    long maxId = Long.parseLong(params[0]);
                    int scope = Integer.parseInt(params[1]);
                    try {
                        result = MessageCenterService.INSTANCE.getReplyMeThread(maxId, scope);
                    } catch (DaoException e) {
                        result = CommunityUtils.getErrorBean(e);
                    }
                }
                break;
            case GET_MESSAGE_LIKE://赞我的消息
                if (params.length == 2) {
                    long maxId = Long.parseLong(params[0]);
                    int scope = Integer.parseInt(params[1]);
                    try {
                        result = MessageCenterService.INSTANCE.getPraiseMe(maxId, scope);
                    } catch (DaoException e) {
                        result = CommunityUtils.getErrorBean(e);
                    }
                }
                break;
            // Cache reads are keyed by the current user id from GlobalSetting and take no
            // parameters; no DaoException handling is needed for these calls.
            case GET_CACHE_HOT_DATA: {// 缓存热门数据
                ForumPostServiceExt service = new ForumPostServiceExt();
                result = service.getCacheHotPostList(GlobalSetting.getUid());
                break;
            }
            case GET_CACHE_SUBSCRIBE_DATA: {// 缓存关注动态数据
                result = new ForumPostServiceExt().getCacheSubscribePostList(GlobalSetting.getUid());
                break;
            }
            case GET_CACHE_ALL_DATA: {// 缓存最新动态数据
                ForumPostServiceExt service = new ForumPostServiceExt();
                result = service.getCacheAllPostList(GlobalSetting.getUid());
                break;
            }
            case DELETE_SCOPE_DATA://无
                if (params.length == 2) {
                }
                break;
            case GET_SEARCH_POST://废弃
                if (params.length == 3) {
                }
                break;
            case GET_SEARCH_TEAM://废弃
                if (params.length == 3) {
                }
                break;
            case GET_SEARCH_COMMUNITY://废弃
                if (params.length == 3) {
                }
                break;
            case GET_SEARCH_COMPLEX://废弃
                if (params.length == 5) {
                }
                break;
            case GET_SEARCH_COMPLEX_WITHOUT_COMMUNITY://废弃
                if (params.length == 5) {
                }
                break;
            // Expects one comma-separated id string. For example "12,34,12,x" yields ids {12, 34}:
            // the duplicate is removed by the set and "x" fails to parse and is skipped.
            case GET_USER_LIST:
                if (params.length == 1) {
                    String userListStr = params[0];
                    String[] userStrArray = userListStr.split(",");
                    if (null == userStrArray) {
                        return null;
                    }
                    // A HashSet removes duplicate ids, so each user is looked up once; the
                    // resulting list follows the set's iteration order, not the input order.
                    Set<Long> userIdSets = new HashSet<Long>();
                    int lenth = userStrArray.length;
                    for (int i = 0; i < lenth; i++) {
                        try {
                            // Catching per token means one malformed id only drops that id instead
                            // of aborting the whole lookup.
                            userIdSets.add(Long.parseLong(userStrArray[i]));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    List<User> userList = new ArrayList<User>();
                    Iterator<Long> iterator = userIdSets.iterator();
                    while (iterator.hasNext()) {
                        try {
                            // Users that UserCache cannot resolve (null) or whose lookup throws
                            // are left out, so the list can be shorter than the id count or empty.
                            User tmpUser = UserCache.getUserById(iterator.next());
                            if (null != tmpUser) {
                                userList.add(tmpUser);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Returns directly, so this branch never yields an error bean.
                    return userList;
                }
                break;
            default:
                break;
        }
        // Holds null for codes with no handler or for a parameter count that did not match.
        return result;
    }
}
