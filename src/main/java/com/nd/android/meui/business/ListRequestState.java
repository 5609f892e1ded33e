package com.nd.android.meui.business;

/**
 * 视图请求状态类型
 */
public enum ListRequestState {
	/** 下拉刷新 */
	PULL_DOWN_REFRESH,

	/** 正常状态 */
	NORMAL,

	/** 上拉加载更多 */
	PULL_UP_LOAD_MORE,
}
