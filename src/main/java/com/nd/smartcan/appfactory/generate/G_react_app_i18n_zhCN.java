/*
 * Builds a nested, ordered map of Simplified Chinese interface strings. The strings are grouped
 * first by module key, such as "el-channel-rn", and then, under "rn-activity", by screen.
 * createMap drives everything with a local stack: the map on top is the one receiving entries, and
 * a child map is pushed and stored under its key before its strings are put. The child is popped
 * once its group is done. Each call starts from a fresh stack and root, so every returned tree is
 * independent of earlier calls, and the object itself has no fields.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Meets the IJsonMapCreator contract by returning a tree built entirely from literals; no input or
 * outside state is read.
 */
public class G_react_app_i18n_zhCN implements IJsonMapCreator
{
	/**
	 * Boolean.FALSE unboxes to false, so the println inside the guard never runs and building an
	 * instance prints nothing.
	 */
	public G_react_app_i18n_zhCN(){if(Boolean.FALSE){System.out.println(Hack.class);}}
	/**
	 * Returns the root map holding six module groups; every stored value is either a String or a
	 * nested LinkedHashMap, so callers can walk it like nested JSON objects.
	 */
	@Override
	public  Map<String,Object> createMap()
	{
		// Holds the chain of open maps from the root down to the one being filled; its depth
		// reaches four while the "area" group is filled (root, rn-activity, pageTitle, area).
		Stack<Object> tempMapStack = new Stack<Object>();
		// Capacity 6 matches the six module keys put into the root, and LinkedHashMap keeps them
		// in the order they are put.
		Map<String,Object> mapRoot = new LinkedHashMap<String,Object>(6);
		tempMapStack.push(mapRoot);


{
		// The stack is [root] here, so this peek returns the root; the new child is pushed first
		// and then read back with peek, so the same instance is both on the stack and stored under
		// its key.
		Map<String,Object> map_Temp_3 = (Map<String,Object>)tempMapStack.peek();
tempMapStack.push(new LinkedHashMap<String,Object>(27));
		map_Temp_3.put("el-channel-rn",tempMapStack.peek());


{
		Map<String,Object> map_Temp_5 = (Map<String,Object>)tempMapStack.peek();
		// Each put writes into the child just pushed; keys are unique within a group, so none
		// overwrites an earlier value.
		map_Temp_5.put("all","全部");

		map_Temp_5.put("cancel","取消");

		map_Temp_5.put("channelNotFound","您访问的频道不存在");

		map_Temp_5.put("doing","进行中");

		map_Temp_5.put("end","已结束");

		map_Temp_5.put("endWhen","结束于: ");

		map_Temp_5.put("filter","筛选");

		map_Temp_5.put("hottest","最热");

		map_Temp_5.put("loading","正在加载中，请稍后...");

		map_Temp_5.put("networkError","网络出现故障");

		map_Temp_5.put("newest","最新");

		map_Temp_5.put("noData","没有数据");

		map_Temp_5.put("noDataTip","偷懒君未添加相关内容哦!");

		map_Temp_5.put("pay","付费");

		map_Temp_5.put("payAll","全部");

		map_Temp_5.put("payFree","免费");

		map_Temp_5.put("price","价格");

		map_Temp_5.put("recommend","综合");

		map_Temp_5.put("recommendValue","综合排序");

		map_Temp_5.put("recommend_foot_tostudy","推荐的都是精华，先去学习吧~");

		map_Temp_5.put("recommend_foryou","为你推荐");

		map_Temp_5.put("resourceNotFound","您访问的资源不存在");

		// The {0} token is kept as literal text; nothing in this class substitutes it.
		map_Temp_5.put("resourcesCount","共{0}个相关资源");

		map_Temp_5.put("retry","重试");

		map_Temp_5.put("startFrom","开始于: ");

		map_Temp_5.put("uploadLog","请上传日志帮助我们进一步分析问题");

		map_Temp_5.put("waiting","未开始");

}
// Popping restores [root], so the next block's peek again returns the root; skipping it would nest
// the next module inside this one.
tempMapStack.pop();
}


{
		Map<String,Object> map_Temp_16 = (Map<String,Object>)tempMapStack.peek();
tempMapStack.push(new LinkedHashMap<String,Object>(11));
		map_Temp_16.put("el-learningcard-rn",tempMapStack.peek());


{
		Map<String,Object> map_Temp_18 = (Map<String,Object>)tempMapStack.peek();
		// The leading space in values like this one is part of the stored string.
		map_Temp_18.put("course"," 门课程");

		map_Temp_18.put("experience","免费体验");

		map_Temp_18.put("free","免费");

		map_Temp_18.put("hour"," 学时");

		map_Temp_18.put("install","下载");

		map_Temp_18.put("open","打开");

		map_Temp_18.put("people"," 人");

		map_Temp_18.put("period","周期");

		map_Temp_18.put("score"," 学分");

		map_Temp_18.put("unSupportResource","暂不支持播放该类型资源");

		map_Temp_18.put("vipDiscount","会员优惠");

}
tempMapStack.pop();
}


{
		Map<String,Object> map_Temp_27 = (Map<String,Object>)tempMapStack.peek();
tempMapStack.push(new LinkedHashMap<String,Object>(21));
		map_Temp_27.put("el-rank-rn",tempMapStack.peek());


{
		Map<String,Object> map_Temp_29 = (Map<String,Object>)tempMapStack.peek();
		// Keys also used in el-channel-rn (networkError, noData, retry) live in a separate map, so
		// they do not collide and can carry different text, as noData does here.
		map_Temp_29.put("before",",超过");

		map_Temp_29.put("earnHour","获得学时");

		map_Temp_29.put("hour","时");

		map_Temp_29.put("loading","加载中...");

		map_Temp_29.put("minute","分");

		map_Temp_29.put("myRank","我的排名: ");

		map_Temp_29.put("networkError","网络出现故障");

		map_Temp_29.put("networkErrorTip","请上传日志帮助我们进一步分析问题");

		map_Temp_29.put("noData","排行榜数据更新ing");

		map_Temp_29.put("noDataTip","请大家继续努力争取榜上有名");

		map_Temp_29.put("percentPeople","%的人");

		map_Temp_29.put("rankAll","总榜");

		map_Temp_29.put("rankHour","学时");

		map_Temp_29.put("rankMonth","月榜");

		map_Temp_29.put("rankPoint","积分");

		map_Temp_29.put("rankScore","成绩");

		map_Temp_29.put("rankWeek","周榜");

		map_Temp_29.put("retry","重试");

		map_Temp_29.put("second","秒");

		map_Temp_29.put("studyScore","学习成绩");

		map_Temp_29.put("title","学霸排行榜");

}
tempMapStack.pop();
}


{
		Map<String,Object> map_Temp_46 = (Map<String,Object>)tempMapStack.peek();
tempMapStack.push(new LinkedHashMap<String,Object>(3));
		map_Temp_46.put("el-showwindow-rn",tempMapStack.peek());


{
		Map<String,Object> map_Temp_48 = (Map<String,Object>)tempMapStack.peek();
		map_Temp_48.put("free","免费");

		map_Temp_48.put("more","更多");

		map_Temp_48.put("vipDiscount","会员优惠");

}
tempMapStack.pop();
}


{
		Map<String,Object> map_Temp_52 = (Map<String,Object>)tempMapStack.peek();
tempMapStack.push(new LinkedHashMap<String,Object>(20));
		map_Temp_52.put("el-tag-rn",tempMapStack.peek());


{
		Map<String,Object> map_Temp_54 = (Map<String,Object>)tempMapStack.peek();
		// Keys are case-sensitive, so "Sub" and "subFail" are separate entries; the uppercase ones
		// come first in iteration only because they are put first.
		map_Temp_54.put("Sub","订阅");

		map_Temp_54.put("SubConfirm","确定");

		map_Temp_54.put("SubExceed","您已订阅超过20组内容，可进入“我的订阅”列表，对已订阅的内容进行查看管理。");

		map_Temp_54.put("SubSuccess","订阅成功");

		map_Temp_54.put("all","全部");

		map_Temp_54.put("back","返回");

		map_Temp_54.put("cancel","取消");

		map_Temp_54.put("cancelIng","正在取消");

		map_Temp_54.put("cancelNoHint","标签下的内容，取消后将不再收到更新提示。");

		map_Temp_54.put("cancelSub","取消订阅");

		map_Temp_54.put("cancelSubSuccess","取消订阅成功");

		map_Temp_54.put("cancelSubfail","取消订阅失败");

		map_Temp_54.put("checkNet","请检查您的网络状况");

		map_Temp_54.put("getSubStateFail","获取订阅状态失败");

		map_Temp_54.put("goMySub","去“我的订阅”");

		map_Temp_54.put("noData","没有数据");

		map_Temp_54.put("noDataTip","偷懒君未添加相关内容哦!");

		map_Temp_54.put("ok","完成");

		map_Temp_54.put("reset","重置");

		map_Temp_54.put("subFail","订阅失败");

}
tempMapStack.pop();
}


{
		// Unlike the groups above, rn-activity holds nested maps rather than strings; after this
		// push the stack is [root, rn-activity], and its three child groups are each pushed on top
		// of it.
		Map<String,Object> map_Temp_75 = (Map<String,Object>)tempMapStack.peek();
tempMapStack.push(new LinkedHashMap<String,Object>(3));
		map_Temp_75.put("rn-activity",tempMapStack.peek());


{
		Map<String,Object> map_Temp_77 = (Map<String,Object>)tempMapStack.peek();
tempMapStack.push(new LinkedHashMap<String,Object>(11));
		// The stack becomes [root, rn-activity, activityComment]; the pop after its strings
		// returns to rn-activity, not to the root.
		map_Temp_77.put("activityComment",tempMapStack.peek());


{
		Map<String,Object> map_Temp_79 = (Map<String,Object>)tempMapStack.peek();
		map_Temp_79.put("content_empty","评论内容不能为空或空格符");

		map_Temp_79.put("content_overlength","评论内容超过最大限制");

		map_Temp_79.put("fail","评论失败");

		map_Temp_79.put("loading_failed","数据加载失败...");

		map_Temp_79.put("report","举报");

		map_Temp_79.put("report_finish","举报成功");

		map_Temp_79.put("showCommentMenu1","回复");

		map_Temp_79.put("showCommentMenu2","举报该评论");

		map_Temp_79.put("showCommentMenu3","复制");

		map_Temp_79.put("showCommentMenu4","删除");

		map_Temp_79.put("success","评论成功");

}
tempMapStack.pop();
}


{
		Map<String,Object> map_Temp_91 = (Map<String,Object>)tempMapStack.peek();
tempMapStack.push(new LinkedHashMap<String,Object>(40));
		// The key activityPublish is used again under pageTitle; those are different maps, so both
		// entries survive.
		map_Temp_91.put("activityPublish",tempMapStack.peek());


{
		Map<String,Object> map_Temp_93 = (Map<String,Object>)tempMapStack.peek();
		map_Temp_93.put("activity_delete","删除");

		map_Temp_93.put("activity_delete_success","删除活动成功");

		map_Temp_93.put("address","活动地址");

		map_Temp_93.put("address_can_not_be_null","请输入活动地址");

		map_Temp_93.put("address_too_long","活动地址不能超过50个字符");

		map_Temp_93.put("appendPublish","发起活动");

		map_Temp_93.put("applyBeginDate","报名开始时间：");

		map_Temp_93.put("applyEndDate","报名结束时间：");

		map_Temp_93.put("applyRange","报名范围");

		map_Temp_93.put("apply_begin_date_error","报名开始时间，必须至少在活动开始时间1小时之前");

		map_Temp_93.put("apply_end_date_error","报名结束时间，必须至少在报名开始时间1分钟之后");

		map_Temp_93.put("areaLimit","地理限制");

		map_Temp_93.put("areaNoLimit","不限地区");

		map_Temp_93.put("beginDate","活动开始时间：");

		map_Temp_93.put("begin_date_error","活动开始时间必须在报名开始时间之后");

		map_Temp_93.put("datepicker_cancel","取消");

		map_Temp_93.put("datepicker_confirm","确定");

		map_Temp_93.put("description","活动详情");

		map_Temp_93.put("description_can_not_be_null","请输入活动详情");

		map_Temp_93.put("description_too_long","活动详情不能超过2000个字符");

		map_Temp_93.put("endDate","活动结束时间：");

		map_Temp_93.put("end_date_error","活动结束时间，必须至少在活动开始时间30分钟之后");

		map_Temp_93.put("end_date_error2","活动结束时间必须在报名结束时间之后");

		map_Temp_93.put("introduction","活动简介");

		map_Temp_93.put("introduction_too_long","活动简介不能超过50个字符");

		map_Temp_93.put("isLoading","加载中");

		// Uses a {{value1}} placeholder, a different token style from the {0} in el-channel-rn;
		// both are stored as given.
		map_Temp_93.put("maxTags","最多可选择{{value1}}个活动标签");

		map_Temp_93.put("modeOnline","线上活动");

		map_Temp_93.put("modeOutline","线下活动");

		map_Temp_93.put("noActTags","没有可选活动标签");

		map_Temp_93.put("noActTypes","没有可选活动类型");

		map_Temp_93.put("orgLimit","组织限制");

		map_Temp_93.put("selectMode","活动方式：");

		map_Temp_93.put("selectTag","活动标签：");

		map_Temp_93.put("selectType","活动类型：");

		map_Temp_93.put("sep_str","、");

		map_Temp_93.put("success","发起活动成功");

		map_Temp_93.put("title","活动标题");

		map_Temp_93.put("title_can_not_be_null","请输入活动标题");

		map_Temp_93.put("title_too_long","活动标题长度要大于或等于2，小于或等于20");

}
tempMapStack.pop();
}


{
		Map<String,Object> map_Temp_120 = (Map<String,Object>)tempMapStack.peek();
tempMapStack.push(new LinkedHashMap<String,Object>(2));
		// pageTitle is the third child of rn-activity and itself holds two nested maps, so it is
		// not popped inside its own block; the pops at the end of the method remove it.
		map_Temp_120.put("pageTitle",tempMapStack.peek());


{
		Map<String,Object> map_Temp_122 = (Map<String,Object>)tempMapStack.peek();
tempMapStack.push(new LinkedHashMap<String,Object>(5));
		// The stack is [root, rn-activity, pageTitle, activityPublish] while the five page titles
		// below are put.
		map_Temp_122.put("activityPublish",tempMapStack.peek());


{
		Map<String,Object> map_Temp_124 = (Map<String,Object>)tempMapStack.peek();
		map_Temp_124.put("editComment","活动评论");

		map_Temp_124.put("homePage","发起活动");

		map_Temp_124.put("modePage","选择活动方式");

		map_Temp_124.put("tagPage","选择活动标签");

		map_Temp_124.put("typePage","选择活动类型");

}
tempMapStack.pop();
}


{
		Map<String,Object> map_Temp_130 = (Map<String,Object>)tempMapStack.peek();
tempMapStack.push(new LinkedHashMap<String,Object>(1));
		// Capacity 1 matches the single selectCountry entry.
		map_Temp_130.put("area",tempMapStack.peek());


{
		Map<String,Object> map_Temp_132 = (Map<String,Object>)tempMapStack.peek();
		map_Temp_132.put("selectCountry","选择位置");}
		// Removes the area map, leaving pageTitle on top.
		tempMapStack.pop();

}
}
}

		// The stack is [root, rn-activity, pageTitle] here; this peek and pop take pageTitle off
		// the stack.
		Map<String,Object> map_Temp_139 = (Map<String,Object>)tempMapStack.peek();
		tempMapStack.pop();

		// The second pop removes rn-activity, leaving only the root; without both pops the final
		// peek would return a nested group instead of the root.
		Map<String,Object> map_Temp_138 = (Map<String,Object>)tempMapStack.peek();
		tempMapStack.pop();

		// Only the root remains, so this returns the complete tree with all six module groups.
		Map<String,Object> map_Temp_0 = (Map<String,Object>)tempMapStack.peek();
		return map_Temp_0;
	}
}
