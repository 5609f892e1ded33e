/*
 * Builds a nested, insertion-ordered map of Chinese UI strings for several React Native modules
 * (channel, learning card, rank, show window, tag, activity) and hands it out through the
 * IJsonMapCreator contract. All the work is in createMap, which uses a stack of maps to track
 * nesting. Each section pushes a new LinkedHashMap, links it into the map below it, fills it and
 * pops back to the parent. Each call builds a fresh tree, so no state is shared between calls.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Holds no fields, so every createMap call starts from an empty stack and returns an independent
 * tree.
 */
public class G_react_app_i18n_default implements IJsonMapCreator {

    /**
     * Boolean.FALSE unboxes to false, so the guarded println never runs and constructing the
     * object prints nothing.
     */
    public G_react_app_i18n_default() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the tree top-down, one section at a time. The stack depth always equals the nesting
     * level of the map being filled, and the top of the stack always equals the local map
     * variable.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> createMap() {
        // The stack holds the chain of nested maps; its top is the map currently being filled.
        Stack<Object> stack = new Stack<Object>();
        // The initial capacity of each map equals the number of keys later put into it. The root
        // gets 6: the five el-*-rn sections plus rn-activity.
        Map<String, Object> map = new LinkedHashMap<String, Object>(6);
        stack.push(map);
        // The peek returns the root just pushed, so map and the stack top agree before the first
        // section starts.
        map = (Map<String, Object>) stack.peek();
        // Every section uses the same three-step pattern: push the child, put it into the current
        // parent under its key, then switch map to the child. The put must come before map is
        // reassigned, or the child would be inserted into itself.
        stack.push(new LinkedHashMap<String, Object>(28));
        map.put("el-channel-rn", stack.peek());
        map = (Map<String, Object>) stack.peek();
        map.put("channelNotFound", "您访问的频道不存在");
        map.put("resourceNotFound", "您访问的资源不存在");
        map.put("noData", "没有数据");
        map.put("noDataTip", "偷懒君未添加相关内容哦!");
        map.put("networkError", "网络出现故障");
        map.put("uploadLog", "请上传日志帮助我们进一步分析问题");
        map.put("retry", "重试");
        map.put("loading", "正在加载中，请稍后...");
        map.put("newest", "最新");
        map.put("hottest", "最热");
        map.put("recommend", "综合");
        map.put("all", "全部");
        map.put("waiting", "未开始");
        map.put("doing", "进行中");
        map.put("end", "已结束");
        map.put("filter", "筛选");
        map.put("cancel", "取消");
        map.put("startFrom", "开始于: ");
        map.put("endWhen", "结束于: ");
        map.put("recommend_foryou", "为你推荐");
        map.put("recommend_foot_tostudy", "推荐的都是精华，先去学习吧~");
        map.put("payAll", "全部");
        map.put("pay", "付费");
        map.put("payFree", "免费");
        map.put("price", "价格");
        map.put("recommendValue", "综合排序");
        // {0} is a positional placeholder that the consumer of this map must substitute, here with
        // the resource count.
        map.put("resourcesCount", "共{0}个相关资源");
        map.put("developing", "功能即将上线，敬请期待");
        // Popping and then peeking restores the root as the parent. Without the pop,
        // el-learningcard-rn would be nested inside el-channel-rn instead of beside it.
        stack.pop();
        map = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(11));
        map.put("el-learningcard-rn", stack.peek());
        map = (Map<String, Object>) stack.peek();
        map.put("experience", "免费体验");
        map.put("period", "周期");
        // The leading spaces are part of the values, so these units read correctly when appended
        // to a number.
        map.put("score", " 学分");
        map.put("course", " 门课程");
        map.put("hour", " 学时");
        map.put("people", " 人");
        map.put("unSupportResource", "暂不支持播放该类型资源");
        map.put("free", "免费");
        map.put("vipDiscount", "会员优惠");
        map.put("open", "打开");
        map.put("install", "下载");
        stack.pop();
        map = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(21));
        map.put("el-rank-rn", stack.peek());
        map = (Map<String, Object>) stack.peek();
        map.put("loading", "加载中...");
        map.put("hour", "时");
        map.put("minute", "分");
        map.put("second", "秒");
        map.put("myRank", "我的排名: ");
        map.put("studyScore", "学习成绩");
        map.put("earnHour", "获得学时");
        map.put("before", ",超过");
        map.put("percentPeople", "%的人");
        map.put("title", "学霸排行榜");
        // Keys such as noData, retry and networkError also appear in other sections. Each section
        // has its own map, so the values stay independent and one does not overwrite another.
        map.put("noData", "排行榜数据更新ing");
        map.put("noDataTip", "请大家继续努力争取榜上有名");
        map.put("networkError", "网络出现故障");
        map.put("networkErrorTip", "请上传日志帮助我们进一步分析问题");
        map.put("retry", "重试");
        map.put("rankWeek", "周榜");
        map.put("rankMonth", "月榜");
        map.put("rankAll", "总榜");
        map.put("rankPoint", "积分");
        map.put("rankHour", "学时");
        map.put("rankScore", "成绩");
        stack.pop();
        map = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(3));
        map.put("el-showwindow-rn", stack.peek());
        map = (Map<String, Object>) stack.peek();
        map.put("more", "更多");
        map.put("free", "免费");
        map.put("vipDiscount", "会员优惠");
        stack.pop();
        map = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(20));
        map.put("el-tag-rn", stack.peek());
        map = (Map<String, Object>) stack.peek();
        map.put("noData", "没有数据");
        map.put("noDataTip", "偷懒君未添加相关内容哦!");
        map.put("all", "全部");
        map.put("reset", "重置");
        map.put("ok", "完成");
        map.put("back", "返回");
        map.put("SubSuccess", "订阅成功");
        // The limit of 20 appears only inside this message text. Nothing in this method enforces
        // it.
        map.put("SubExceed", "您已订阅超过20组内容，可进入“我的订阅”列表，对已订阅的内容进行查看管理。");
        map.put("SubConfirm", "确定");
        map.put("goMySub", "去“我的订阅”");
        map.put("cancelSub", "取消订阅");
        map.put("cancel", "取消");
        map.put("cancelSubSuccess", "取消订阅成功");
        map.put("cancelSubfail", "取消订阅失败");
        map.put("checkNet", "请检查您的网络状况");
        map.put("getSubStateFail", "获取订阅状态失败");
        map.put("Sub", "订阅");
        map.put("cancelIng", "正在取消");
        map.put("cancelNoHint", "标签下的内容，取消后将不再收到更新提示。");
        map.put("subFail", "订阅失败");
        stack.pop();
        map = (Map<String, Object>) stack.peek();
        // rn-activity is the only section nested more than one level deep. Its capacity of 3
        // covers activityPublish, pageTitle and activityComment.
        stack.push(new LinkedHashMap<String, Object>(3));
        map.put("rn-activity", stack.peek());
        map = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(40));
        map.put("activityPublish", stack.peek());
        map = (Map<String, Object>) stack.peek();
        map.put("activity_delete", "删除");
        map.put("activity_delete_success", "删除活动成功");
        map.put("appendPublish", "发起活动");
        map.put("title", "活动标题");
        map.put("beginDate", "活动开始时间：");
        map.put("endDate", "活动结束时间：");
        map.put("applyBeginDate", "报名开始时间：");
        map.put("applyEndDate", "报名结束时间：");
        map.put("address", "活动地址");
        map.put("introduction", "活动简介");
        map.put("description", "活动详情");
        map.put("title_can_not_be_null", "请输入活动标题");
        map.put("address_can_not_be_null", "请输入活动地址");
        map.put("description_can_not_be_null", "请输入活动详情");
        map.put("success", "发起活动成功");
        map.put("title_too_long", "活动标题长度要大于或等于2，小于或等于20");
        map.put("address_too_long", "活动地址不能超过50个字符");
        map.put("description_too_long", "活动详情不能超过2000个字符");
        map.put("introduction_too_long", "活动简介不能超过50个字符");
        map.put("apply_begin_date_error", "报名开始时间，必须至少在活动开始时间1小时之前");
        map.put("apply_end_date_error", "报名结束时间，必须至少在报名开始时间1分钟之后");
        map.put("begin_date_error", "活动开始时间必须在报名开始时间之后");
        map.put("end_date_error", "活动结束时间，必须至少在活动开始时间30分钟之后");
        map.put("end_date_error2", "活动结束时间必须在报名结束时间之后");
        map.put("areaLimit", "地理限制");
        map.put("orgLimit", "组织限制");
        map.put("datepicker_confirm", "确定");
        map.put("datepicker_cancel", "取消");
        map.put("areaNoLimit", "不限地区");
        map.put("selectType", "活动类型：");
        map.put("selectTag", "活动标签：");
        map.put("selectMode", "活动方式：");
        map.put("noActTypes", "没有可选活动类型");
        map.put("noActTags", "没有可选活动标签");
        // This placeholder uses the {{value1}} form, unlike the {0} form in el-channel-rn, so each
        // module's consumer must substitute its own syntax.
        map.put("maxTags", "最多可选择{{value1}}个活动标签");
        map.put("modeOnline", "线上活动");
        map.put("modeOutline", "线下活动");
        map.put("sep_str", "、");
        map.put("isLoading", "加载中");
        map.put("applyRange", "报名范围");
        stack.pop();
        map = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(2));
        // pageTitle holds two submaps, activityPublish and area. The key activityPublish also
        // appears one level up in rn-activity, but the two are separate maps at different depths.
        map.put("pageTitle", stack.peek());
        map = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(5));
        map.put("activityPublish", stack.peek());
        map = (Map<String, Object>) stack.peek();
        map.put("homePage", "发起活动");
        map.put("modePage", "选择活动方式");
        map.put("tagPage", "选择活动标签");
        map.put("typePage", "选择活动类型");
        map.put("editComment", "活动评论");
        stack.pop();
        map = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        map.put("area", stack.peek());
        // At this point the stack holds four maps: root, rn-activity, pageTitle and area.
        map = (Map<String, Object>) stack.peek();
        map.put("selectCountry", "选择位置");
        stack.pop();
        // Two pops are needed here. The first returns from area to pageTitle, and the second
        // returns from pageTitle to rn-activity, so activityComment becomes a sibling of
        // pageTitle.
        map = (Map<String, Object>) stack.peek();
        stack.pop();
        map = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(11));
        map.put("activityComment", stack.peek());
        map = (Map<String, Object>) stack.peek();
        map.put("content_empty", "评论内容不能为空或空格符");
        map.put("content_overlength", "评论内容超过最大限制");
        map.put("success", "评论成功");
        map.put("fail", "评论失败");
        map.put("loading_failed", "数据加载失败...");
        map.put("report", "举报");
        map.put("report_finish", "举报成功");
        map.put("showCommentMenu1", "回复");
        map.put("showCommentMenu2", "举报该评论");
        map.put("showCommentMenu3", "复制");
        map.put("showCommentMenu4", "删除");
        // Closing the last section also needs two pops: one leaves activityComment and one leaves
        // rn-activity, so only the root remains on the stack.
        stack.pop();
        map = (Map<String, Object>) stack.peek();
        stack.pop();
        map = (Map<String, Object>) stack.peek();

        // Returns the root only because pushes and pops are balanced. One missing pop would make
        // this return a subsection instead of the whole tree.
        return map;
    }
}
