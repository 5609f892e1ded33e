/*
 * Builds a fixed lookup from older page addresses to the addresses that replace them, and hands it
 * out through createMap. Each call to createMap fills a new ordered map with 30 pairs and returns
 * it; no state is shared between calls or kept in the instance. Keys use the cmp scheme, while
 * targets use the cmp, local or react schemes, and some local targets carry query parameters after
 * the hash fragment as part of the string.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 路由别名映射：旧页面地址 -> 新页面地址
 */
public class G_app_routes implements IJsonMapCreator {
    /**
     * Stores nothing, so creating an instance has no effect on what createMap returns, and
     * instances can be made in any order.
     */
    public G_app_routes() {

        // 保留对 ImAppFix 的类引用，不会实际执行
        if (Boolean.FALSE) {
            // The branch condition unboxes to false, so this line never runs and nothing is
            // printed, yet the class literal still ties ImAppFix to this class at compile time.
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Returns a new map on every call, so a caller may change its copy without affecting later
     * callers. All 30 keys below are distinct, so each put adds one entry and none overwrites
     * another.
     */
    @Override
    public Map<String, Object> createMap() {

        // Only one level is ever pushed, so every peek below returns jsonMap itself. Each cast and
        // put is therefore the same as a direct put into jsonMap.
        Stack<Object> jsonLevels = new Stack<Object>();
        // LinkedHashMap keeps insertion order, so iteration follows the order of the puts below,
        // from the voting pages through to the font setting page.
        Map<String, Object> jsonMap = new LinkedHashMap<String, Object>(30);
        jsonLevels.push(jsonMap);

        ((Map<String, Object>)jsonLevels.peek()).put("cmp://com.nd.social.voting/votingHomePage", "local://com.nd.social.voting/index.html#/list");
        ((Map<String, Object>)jsonLevels.peek()).put("cmp://com.nd.social.voting/votingDetailPage", "local://com.nd.social.voting/index.html#/votingDetail");
        ((Map<String, Object>)jsonLevels.peek()).put("cmp://com.nd.hy.elearning/main", "cmp://com.nd.hy.elearning/forcestudy");
        ((Map<String, Object>)jsonLevels.peek()).put("cmp://com.nd.social.im/chat_room_hall", "cmp://com.nd.sdp.component.imchatroom/chat_room_hall");
        ((Map<String, Object>) jsonLevels.peek()).put("cmp://com.nd.social.im/chat_room", "cmp://com.nd.sdp.component.imchatroom/chat_room");
        ((Map<String, Object>) jsonLevels.peek()).put("cmp://com.nd.social.im/select_room_member", "cmp://com.nd.sdp.component.imchatroom/select_room_member");
        //通告相关
        ((Map<String, Object>) jsonLevels.peek()).put("cmp://com.nd.social.notice/receivedNotice", "local://com.nd.sdp.component.h5-notice/index.html#/receivedNotice?_maf_left_button=back&_maf_allow_plays_inline=false");
        ((Map<String, Object>) jsonLevels.peek()).put("cmp://com.nd.social.notice/sendedDetail", "local://com.nd.sdp.component.h5-notice/index.html#!/sendedDetail?_maf_allow_plays_inline=false");
        ((Map<String, Object>) jsonLevels.peek()).put("cmp://com.nd.social.notice/postNotice", "local://com.nd.sdp.component.h5-notice/index.html#!/postNotice");
        ((Map<String, Object>) jsonLevels.peek()).put("cmp://com.nd.social.notice/feedBack", "local://com.nd.sdp.component.h5-notice/index.html#!/feedBack");
        ((Map<String, Object>) jsonLevels.peek()).put("cmp://com.nd.social.notice/receivedDetail", "local://com.nd.sdp.component.h5-notice/index.html#!/receivedDetail?_maf_allow_plays_inline=false");
        ((Map<String, Object>) jsonLevels.peek()).put("cmp://com.nd.social.notice/detail", "local://com.nd.sdp.component.h5-notice/index.html#!/detail?_maf_left_button=back&_maf_allow_plays_inline=false");
        //群文件
        ((Map<String, Object>) jsonLevels.peek()).put("cmp://com.nd.social.netdisk/HistoryGroupFile", "cmp://com.nd.sdp.grouphistoryfiles/HistoryGroupFile");
        //荣誉
        ((Map<String, Object>)jsonLevels.peek()).put("cmp://com.nd.social.me/me_HomePage","cmp://com.nd.pbl.pblcomponent/others");
        //收藏
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.hy.elearning/collection_list","cmp://com.nd.sdp.component.e101-collection/collection_list");
        //im
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.im/friend_list","cmp://com.nd.sdp.friend/friend_list");
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.im/friend_remark_name","cmp://com.nd.sdp.friend/friend_remark_name");
        //提醒
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.alarmcomponent/refuse","cmp://com.nd.social.remindcomponent/refuse");
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.alarmcomponent/accept","cmp://com.nd.social.remindcomponent/accept");
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.alarmcomponent/biz_list","cmp://com.nd.social.remindcomponent/biz_list");
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.alarmcomponent/detail","cmp://com.nd.social.remindcomponent/detail");
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.alarmcomponent/alarm_detail","cmp://com.nd.social.remindcomponent/alarm_detail");
        //动态
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.news/newsHomePage","react://com.nd.sdp.component.rnnews/newsHomePage");
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.news/newsHomePageLocal","react://com.nd.sdp.component.rnnews/newsHomePageLocal");
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.news/newsDetail","react://com.nd.sdp.component.rnnews/newsDetail");
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.news/newsTopic","react://com.nd.sdp.component.rnnews/newsTopic");
        //活动
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.activity/actList","cmp://com.nd.social.activitypro/activityList");
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.activity/actDetail","cmp://com.nd.social.activitypro/activityDetail");
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.activity/actMyList","cmp://com.nd.social.activitypro/myApplyList");
        //字体设置
        ((Map<String,Object>)jsonLevels.peek()).put("cmp://com.nd.social.im/fontsize_setting","cmp://com.nd.sdp.component.appfontcomponent/fontsize_setting");
        // Returns the map pushed earlier rather than the stack, so the stack is dropped once the
        // call ends and the caller receives only the filled map.
        return jsonMap;
    }
}
