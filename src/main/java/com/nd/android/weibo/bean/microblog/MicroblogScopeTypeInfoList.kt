/*
 * Wraps a JSON list of scope types as a count and an items list, either of which may be null.
 */
package com.nd.android.weibo.bean.microblog

import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.sdp.imapp.fix.ImAppFix

import java.io.Serializable

/**
 * Nothing ties count to items, so count need not equal items.size.
 */
data class MicroblogScopeTypeInfoList(
        @JsonProperty("count")
        var count: Int?,
        @JsonProperty("items")
        var items: List<MicroblogScopeTypeInfo>? ):Serializable {
    init {
        // Keeps a reference to ImAppFix; never runs
        if (false) println(ImAppFix::class.java)
    }
}
