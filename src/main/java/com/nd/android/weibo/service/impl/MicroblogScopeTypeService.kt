/*
 * Implements the topic service by forwarding every call, with its arguments unchanged, to a
 * MicroblogScopeTypeDao and returning its result. Each method builds a fresh DAO, so no state is
 * shared between calls.
 */
package com.nd.android.weibo.service.impl

import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfoList
import com.nd.android.weibo.dao.scopetypes.MicroblogScopeTypeDao
import com.nd.android.weibo.service.IMicroblogScopeTypeService

/**
 * 话题服务
 */
internal class MicroblogScopeTypeService: IMicroblogScopeTypeService {
    override fun fetchFocuseScopeTypes(uid: String): MicroblogScopeTypeInfoList {
        return MicroblogScopeTypeDao().fetchFocuseScopeTypes(uid)
    }

    override fun batchScopeTypeName(scopeTypes: List<String>): Map<String, String> {
        return MicroblogScopeTypeDao().batchScopeTypeName(scopeTypes)
    }

    override fun fetchScopeTypeInfo(scopeType: String, withFollow: Boolean): MicroblogScopeTypeInfo {
        return MicroblogScopeTypeDao().fetchScopeTypeInfo(scopeType, withFollow)
    }

    override fun batchScopeTypeHeat(scopeTypes: List<String>): Map<String, Int> {
        return MicroblogScopeTypeDao().batchScopeTypeHeat(scopeTypes)
    }

    /**
     * No defaults are written here; Kotlin overrides inherit the ones declared on
     * IMicroblogScopeTypeService, so callers still get minMid 0 and limit 20 when they omit them.
     */
    override fun fetchScopeTypesByTimeline(minMid: Long, maxMid: Long, count: Boolean, limit: Int, offset: Int): MicroblogScopeTypeInfoList {
        return MicroblogScopeTypeDao().fetchScopeTypesByTimeline(minMid, maxMid, count, limit, offset)
    }

    /**
     * True only when the DAO finds a status of success in the reply; any other status gives false.
     */
    override fun followScopeType(scopeType: String): Boolean {
        return MicroblogScopeTypeDao().followScopeType(scopeType)
    }

    override fun unfollowScopeType(scopeType: String): Boolean {
        return MicroblogScopeTypeDao().unfollowScopeType(scopeType)
    }

}
