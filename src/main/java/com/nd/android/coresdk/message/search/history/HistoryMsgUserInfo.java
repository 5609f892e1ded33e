package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The sender's details that a history search result carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsgUserInfo {
}
