/*
 * Declares the topic operations: topic info, names, heat and timeline pages, a user's followed
 * topics, and following or unfollowing. The defaults for fetchScopeTypesByTimeline live here,
 * because Kotlin overrides cannot redeclare them, so callers get minMid 0, count false and limit
 * 20.
 */
package com.nd.android.weibo.service

import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfoList

internal interface IMicroblogScopeTypeService {

    /**
     * 批量获取话题热度
     */
    fun batchScopeTypeHeat(scopeTypes: List<String>): Map<String, Int>

    /**
     * 单个获取话题信息
     */
    fun fetchScopeTypeInfo(scopeType: String, withFollow: Boolean): MicroblogScopeTypeInfo

    /**
     * 批量获取话题名称
     */
    fun batchScopeTypeName(scopeTypes: List<String>): Map<String, String>

    /**
     * 获取用户关注的微话题
     */
    fun fetchFocuseScopeTypes(uid: String): MicroblogScopeTypeInfoList

    /**
     * 取消关注话题
     */
    fun unfollowScopeType(scopeType: String): Boolean

    /**
     * 关注话题
     */
    fun followScopeType(scopeType: String): Boolean

    /**
     * 获取话题分页信息(微博根据自身消息排序)
     */
    fun fetchScopeTypesByTimeline(minMid: Long = 0, maxMid: Long, count: Boolean = false, limit: Int = 20, offset: Int): MicroblogScopeTypeInfoList
}
