/*
 * Jackson model of the replies to an answer: a total count and the reply items.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 回答的回复列表
 */
public class AnswerReplyList {

    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<ReplyReturnVo> items;

    public int getTotal() {
        return total;
    }

    public List<ReplyReturnVo> getItems() {
        return items;
    }
}
