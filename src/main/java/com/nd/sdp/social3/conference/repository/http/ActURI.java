/*
 * Holds relative REST path templates for the conference service as string constants. They are
 * grouped by feature: activities and notes, applications, areas, configuration, banners,
 * statistics, messages, images, clock-in, selection exhibits, summaries and the portal gateway.
 * Markers of the form ${name} stand where per-request values go. Query keys with a $ prefix, such
 * as $offset, $limit and $count, are literal parameter names. Several constants share an identical
 * string, so the path alone does not tell those uses apart.
 */
package com.nd.sdp.social3.conference.repository.http;

import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * 线上活动API
 */
public final class ActURI {

    /**
     * 发布活动
     */
    public static final String ACTIVITY_PUBLISH = "/activities";

    /**
     * 发布笔记
     */
    public static final String NOTE_PUBLISH = "/drafts";

    /**
     * 删除活动接口
     */
    public static final String ACTIVITY_DETAIL_DELETE = "/activities";

    /**
     * 查询活动详情接口
     */
    public static final String ACTIVITY_DETAIL_GET = "/activities/${id}";

    /**
     * 编辑活动
     */
    public static final String ACTIVITY_DETAIL_EDIT = "/activities/${id}";

    /**
     * 编辑笔记
     */
    public static final String NOTE_EDIT = "/drafts/${id}";

    /**
     * 查询笔记详情接口
     */
    public static final String NOTE_GET = "/drafts/${id}";

    /**
     * 活动列表
     */
    public static final String ACTIVITY_QUERY = "/activities?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}&scopes=${scopes}";

    /**
     * The single ${id_list} marker carries every requested activity id in one query value.
     */
    public static final String ACTIVITY_QUERY_ACT_LIST_BY_ID = "/activities/actions/batch?activity_ids=${id_list}";
    /**
     * 笔记列表
     */
    public static final String NOTE_LIST = "/drafts/actions/publish?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}";

    /**
     * 我申请的会议列表
     */
    public static final String ACTIVITY_MY_APPLY = "/activities/actions/apply?$offset=${offset}&$limit=${limit}&$count=${count}&status=${status}";

    /**
     * 查询待我审核的总结列表
     */
    public static final String ACTIVITY_MY_SUMMARY_AUDIT = "/activities/summaries/actions/require_approve?$offset=${offset}" +
            "&$limit=${limit}&$count=${count}&summary_audit_status=${status}&scope_type=${scope_type}&scope_id=${scope_id}";

    /**
     * 我发布的会议列表
     */
    public static final String ACTIVITY_MY_PUBLISH_LIST = "/activities/actions/publish?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}";

    /**
     * 会议抄送给我的列表
     */
    public static final String CONFERENCE_COPY_TO_ME = "/activities/actions/copy_to_me?read=${read}&scope_type=${scope_type}&scope_id=${scope_id}";

    /**
     * 搜索
     */
    public static final String ACTIVITY_SEARCH = "/search";

    /**
     * 获取tokens
     */
    public static final String GET_TOKEN = "/cs/tokens";

    /**
     * 修改提醒状态
     */
    public static final String MSG_CHANGE_REMIND = "/activities/${id}/actions/remind";

    /**
     * 获取会议成员列表
     */
    public static final String ACTIVITY_MEMBER_LIST = "/activities/${act_id}/users?$offset=${offset}&$limit=${limit}&$count=${count}&$filter=${filter}";

    /**
     * 获取会议总结
     */
    public static final String ACTIVITY_GET_CONCLUSION = "/activities/${act_id}/conclusion";

    /**
     * 报名人员列表
     */
    public static final String APPLY_APPLY_INFO_LIST = "/applies/${id}/applyinfos?$offset=${offset}&$limit=${limit}&status=${status}";


    /**
     * Base path shared with APPLY_APPLY_INFO_LIST, minus its query string. Here the same segment
     * is named ${apply_id} where that list calls it ${id}, so callers must fill the differently
     * named key.
     */
    public static final String APPLY_ADD = "/applies/${apply_id}/applyinfos";

    /**
     * Addresses one entry: ${apply_id} picks the application and ${id} the entry within it.
     * APPLY_EXIT uses the same pair before its /actions/quit suffix.
     */
    public static final String APPLY_CANCEL = "/applies/${apply_id}/applyinfos/${id}";

    /**
     * 批量审核报名人员
     */
    public static final String APPLY_APPROVE_APPLY_INFO = "/applies/${apply_id}/applyinfos/actions/batch/approve";

    /**
     * 退出报名
     */
    public static final String APPLY_EXIT = "/applies/${apply_id}/applyinfos/${id}/actions/quit";

    /**
     * 报名模板详情
     */
    public static final String APPLY_TEMPLATE_DETAIL = "/templates/${id}";

    /**
     * 查询申请会议列表
     */
    public static final String APPLY_QUERY = "/applies/my_applyinfos/actions/query";


    /**
     * 更新阅读状态
     */
    public static final String CONFERENCE_READ = "/activities/${id}/actions/read";
    /**
     * 发起会议
     */
    public static final String CONFERENCE_SEND = "/activities/${id}/actions/send";

    /**
     * 获取地区
     */
    public static final String AREA_TREE_NODE = "/areas/${area_id}/trees";
    /**
     * Fixed path with no markers, unlike AREA_TREE_NODE, which needs ${area_id}.
     */
    public static final String AREA_NATIONS = "/areas/nations";
    /**
     * 获取配置信息
     */
    public static final String GET_CONFIGURE = "/config?&scope_type=${scope_type}&scope_id=${scope_id}";

    /**
     * 查询活动分类
     */
    public static final String GET_ACT_TYPE_LIST = "/activities/types?$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&scope_id=${scope_id}";

    /**
     * Single-type path. ${type_id} fills the segment after /activities/types, the prefix
     * GET_ACT_TYPE_LIST pages over.
     */
    public static final String GET_ACT_TYPE = "/activities/types/${type_id}";
    /**
     * 获取配置中心信息
     */
    public static final String GET_CFG_CENTER = "/app/${biz_component}/config/merge";
    /**
     * 查询提醒配置
     */
    public static final String REMIND_CONFIG = "/remind/config";

    /**
     * 获取头部会议Banner
     */
    public static final String GET_BANNERS = "/banners?$offset=${offset}&$limit=${limit}&$count=${count}";

    /**
     * 查询会议时长统计列表
     */
    public static final String STATISTICS_LIST_GET = "/activity/duration/detail?$offset=${offset}&$limit=${limit}&$count=${count}&begin_time=${begin_time}&end_time=${end_time}";
    /**
     * 查询会议时长统计
     */
    public static final String STATISTICS_GET = "/activity/duration/statistics?begin_time=${begin_time}&end_time=${end_time}";

    /**
     * 查询消息数目
     */
    public static final String MSG_COUNT = "/activities/message/count";

    /**
     * The remind and notify lists share the /activities/message prefix with MSG_COUNT and page
     * with $offset and $limit.
     */
    public static final String MSG_REMIND_LIST = "/activities/message/remind?$offset=${offset}&$limit=${limit}&$count=${count}";

    public static final String MSG_MESSAGE_NOTIFY_LIST = "/activities/message/notify?$offset=${offset}&$limit=${limit}&$count=${count}";

    /**
     * Has $limit and $count but no $offset marker, so a later page cannot be requested through
     * this template.
     */
    public static final String MSG_COMMENT_MSG_LIST = "/comment?$limit=${limit}&$count=${count}";

    /**
     * Leave and cancel are action paths on one activity, filled from ${id} like CONFERENCE_READ
     * and CONFERENCE_SEND.
     */
    public static final String ACTIVITY_LEAVE = "/activities/${id}/actions/leave";

    public static final String CONFERENCE_CANCEL = "/activities/${id}/actions/cancel";

    /**
     * 图片上传
     */
    public static final String IMAGE_UPLOAD = "/activities/${id}/images";

    /**
     * 获取图片列表
     */
    public static final String IMAGE_GET_LIST = "/activities/${id}/images?$offset=${offset}&$limit=${limit}";
    /**
     * 图片删除
     */
    public static final String IMAGE_DELETE = "/activities/${id}/images/${atlas_id}";

    /**
     * The sign-in and sign-out paths differ in one segment only, and both share the ${clock_id}
     * marker with CLOCK_SIGN_DETAIL.
     */
    public static final String CLOCK_SIGN_IN ="/clock/sign/in/${clock_id}";/**签到*/
    public static final String CLOCK_SIGN_OUT ="/clock/sign/out/${clock_id}";/**签退*/
    public static final String CLOCK_SIGN_DETAIL ="/clock/user/detail/${clock_id}";

    /**
     * 新增参选作品
     */
    public static final String PRODUCTION_ADD = "/activities/${selection_id}/apply_exhibits";

    /**
     * 删除参选作品
     */
    public static final String PRODUCTION_DELETE = "/activities/${selection_id}/apply_exhibits/${id}";
    /**
     * 编辑参选作品
     */
    public static final String PRODUCTION_EDIT = "/activities/${selection_id}/apply_exhibits/${id}";

    /**
     * 查询参选作品列表
     */
    public static final String PRODUCTION_LIST = "/activities/${selection_id}/exhibits?page=${page}&limit=${limit}&show_vote=true";

    /**
     * 查询我的参选作品列表
     */
    public static final String PRODUCTION_MY_LIST = "/activities/${selection_id}/my_all_exhibits_list?$offset=${offset}&$limit=${limit}";

    /**
     * 作品投票
     */
    public static final String PRODUCTION_VOTING = "/activities/${selection_id}/exhibits/${id}/actions/vote_from_all";

    /**
     * 批量删除作品
     */
    public static final String PRODUCTION_DELETE_E = "/activities/${selection_id}/exhibits?ids=${ids}";

    /**
     * 查询我投票的作品
     */
    public static final String PRODUCTION_VOTE_MATCHES = "/activities/${selection_id}/user/${user_id}?vote_from_all=true";


    /**
     * Summary paths all start at /activities/${cof_id}/summaries. Those that address one summary
     * add ${summary_id}, so both markers must be filled, and this one also needs ${status} as a
     * query value.
     */
    public static final String SUMMARY_ASSESSOR = "/activities/${cof_id}/summaries/${summary_id}/assessor?status=${status}";
    /**
     * Count form of SUMMARY_ASSESSOR, without its ${status} filter.
     */
    public static final String SUMMARY_ASSESSOR_COUNT = "/activities/${cof_id}/summaries/${summary_id}/assessor/count";
    /**
     * Identical string to SUMMARY_PUBLISH, so the two are told apart only by how they are used.
     */
    public static final String SUMMARY_QUERY = "/activities/${cof_id}/summaries";
    public static final String SUMMARY_PUBLISH = "/activities/${cof_id}/summaries";
    /**
     * Audit, invalid and reset are action paths on one summary, each needing both ${cof_id} and
     * ${summary_id}.
     */
    public static final String SUMMARY_AUDIT = "/activities/${cof_id}/summaries/${summary_id}/actions/audit";
    public static final String SUMMARY_INVALID = "/activities/${cof_id}/summaries/${summary_id}/actions/invalid";
    public static final String SUMMARY_REPUBLISH = "/activities/${cof_id}/summaries/${summary_id}/actions/reset";
    /**
     * Contains no user marker, unlike PRODUCTION_VOTE_MATCHES, which takes ${user_id}.
     */
    public static final String SUMMARY_MY_AUDIT_STATUS="/activities/${cof_id}/summaries/${summary_id}/assessor/user/status";

    /**
     * Its marker ${sdp-app-id} uses hyphens, unlike the underscore markers elsewhere, so the
     * substitution key must match it exactly.
     */
    public static final String PORTAL_SERVICE_GATEWAY_QUERY="/products/${sdp-app-id}/sites/default-domains/actions/query";

    public ActURI() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }
}
