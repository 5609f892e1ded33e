/*
 * Holds a product's censor configuration as Jackson binds it from JSON, mapping snake_case keys
 * such as app_id, show_words and lexicon_groups onto properties. Every field except version is
 * nullable, and the lexicon groups stay an untyped map.
 */
package com.nd.android.censorsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.sdp.imapp.fix.ImAppFix

// 敏感词数据

data class ProductConfigurationBean(
        //appid参数
        @JsonProperty("app_id")
        var appId: String?,
        //全局开关
        @JsonProperty("status")
        var status: String?,
        //version产品版本号
        @JsonProperty("version")
        var version: Int,
        //show_words 命中时是否显示敏感词
        @JsonProperty("show_words")
        var showWords: String?,
        @JsonProperty("update_interval")
        var updateInterval: Int?,
        //分组url配置
        @JsonProperty("lexicon_groups")
        var productSensitiveWordBean: Map<*, *>?) {

    init {
        if (false) {
            println(ImAppFix::class.java)
        }
    }
}
