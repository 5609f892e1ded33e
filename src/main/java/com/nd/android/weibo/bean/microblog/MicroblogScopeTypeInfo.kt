/*
 * Holds one scope type record as read from JSON, with each property bound by @JsonProperty to a
 * snake_case key. As a data class, its equals, hashCode and copy cover every constructor property,
 * including the nested microblogs list.
 */
package com.nd.android.weibo.bean.microblog

import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.sdp.imapp.fix.ImAppFix

import java.io.Serializable
import java.util.Date

/**
 * Only createUid, activeTime, lastestMicroblogId and microblogs are nullable, and follow alone has
 * a default of false. The property lastestMicroblogId reads the key latest_microblog_id, so
 * renaming it leaves the JSON key unchanged.
 */
data class MicroblogScopeTypeInfo(
        @JsonProperty("id")
        var id: String,
        @JsonProperty("scope_type")
        var scopeType: String,
        @JsonProperty("name")
        var name: String,
        @JsonProperty("desc")
        var desc: String,
        @JsonProperty("icon")
        var icon: String,
        @JsonProperty("no_text")
        var noText: Boolean,
        @JsonProperty("create_time")
        var createTime: Date,
        @JsonProperty("create_uid")
        var createUid: String?,
        @JsonProperty("official")
        var official: Boolean,
        @JsonProperty("active_time")
        var activeTime: Date?,
        @JsonProperty("latest_microblog_id")
        var lastestMicroblogId: String?,
        @JsonProperty("pageview")
        var pageview: Int,
        @JsonProperty("has_hotlist")
        var hasHotList: Boolean,
        @JsonProperty("microblogs")
        var microblogs: List<MicroblogInfo>?,
        @JsonProperty("follow")
        var follow: Boolean = false ):Serializable {
    init {
        // Keeps a reference to ImAppFix; never runs
        if (false) println(ImAppFix::class.java)
    }
}
