/*
 * Builds REST URLs for topic (scope type) endpoints and maps the replies through the get, post and
 * delete helpers inherited from RestDao. Most methods start from getResourceUri, add a path or
 * query, then pass the URL with a result type to a helper. The followed-topics lookup builds its
 * own path. The class holds no state between calls.
 */
package com.nd.android.weibo.dao.scopetypes

import com.fasterxml.jackson.core.type.TypeReference
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfoList
import com.nd.android.weibo.common.ToolUtils
import com.nd.smartcan.frame.dao.RestDao

internal class MicroblogScopeTypeDao: RestDao<MicroblogScopeTypeInfo>() {

    /**
     * Shared base path; the backslash keeps ${MicroBlogUrl} as literal text in the URL rather than
     * a Kotlin string template.
     */
    protected override fun getResourceUri(): String {
        return "\${MicroBlogUrl}scope_types"
    }

    /**
     * 获取话题分页信息(微博根据自身消息排序)
     */
    fun fetchScopeTypesByTimeline(minMid: Long = 0, maxMid: Long, count: Boolean = false, limit: Int = 20, offset: Int): MicroblogScopeTypeInfoList {
        // maxMid and offset have no defaults, so a caller relying on the minMid default must name
        // them; each value is sent in its toString form, e.g. count=false, limit=20.
        val params = HashMap<String, String>()
        params["min_mid"] = minMid.toString()
        params["max_mid"] = maxMid.toString()
        params["count"] = count.toString()
        params["limit"] = limit.toString()
        params["offset"] = offset.toString()
        val url = StringBuilder("").append(resourceUri).append("/timeline?").append(ToolUtils.getParamString(params))
        return get(url.toString(), null, MicroblogScopeTypeInfoList::class.java)
    }

    /**
     * 关注话题
     */
    fun followScopeType(scopeType: String): Boolean {
        val url = StringBuilder("").append(resourceUri).append("/").append(scopeType).append("/actions/follow")
        val result = post(url.toString(), null, null, object: TypeReference<Map<String, String>>(){})
        // True only when the reply's status is exactly "success"; any other or absent status gives
        // false.
        return "success" == result["status"]
    }

    /**
     * 取消关注话题
     */
    fun unfollowScopeType(scopeType: String): Boolean {
        val url = StringBuilder("").append(resourceUri).append("/").append(scopeType).append("/actions/unfollow")
        val result = delete(url.toString(), null, MutableMap::class.java)
        return "success" == result["status"]
    }

    /**
     * 批量获取话题热度
     */
    fun batchScopeTypeHeat(scopeTypes: List<String>): Map<String, Int> {
        val url = StringBuilder("").append(resourceUri).append("/heat/batch")
        val params = HashMap<String, Any>()
        // The list goes into the posted body as an array under scope_types; the reply maps each
        // topic to an Int heat.
        params["scope_types"] = scopeTypes.toTypedArray()
        val result = post(url.toString(), params, null, object: TypeReference<Map<String, Int>>(){})
        return result
    }

    /**
     * 单个获取话题信息
     */
    fun fetchScopeTypeInfo(scopeType: String, withFollow: Boolean = false): MicroblogScopeTypeInfo {
        // withFollow is appended as true or false, e.g. topic abc gives
        // .../scope_types/abc?with_follow=true.
        val url = StringBuilder("").append(resourceUri).append("/").append(scopeType).append("?with_follow=").append(withFollow)
        return get(url.toString(), null, MicroblogScopeTypeInfo::class.java)
    }

    /**
     * 批量获取话题名称
     */
    fun batchScopeTypeName(scopeTypes: List<String>): Map<String, String> {
        val url = StringBuilder("").append(resourceUri).append("/batch")
        val params = HashMap<String, Any>()
        params["scope_types"] = scopeTypes.toTypedArray()
        val result = post(url.toString(), params, null, object: TypeReference<Map<String, String>>(){})
        return result
    }

    /**
     * 获取用户关注的微话题
     */
    fun fetchFocuseScopeTypes(uid: String): MicroblogScopeTypeInfoList {
        // Unlike the other methods this path does not start from getResourceUri, and uid is
        // concatenated as given.
        return get("\${MicroBlogUrl}user/" + uid + "/rss_scope_types", null, MicroblogScopeTypeInfoList::class.java)
    }
}
