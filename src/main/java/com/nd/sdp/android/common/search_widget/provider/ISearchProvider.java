package com.nd.sdp.android.common.search_widget.provider;

public interface ISearchProvider {
}
