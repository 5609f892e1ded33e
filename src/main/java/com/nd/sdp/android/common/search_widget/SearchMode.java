package com.nd.sdp.android.common.search_widget;

public class SearchMode {
}
