package com.nd.sdp.star.wallet.module.widget.loadingview;

import com.sdp.starjay.pulltorefresh.PullToRefreshBase;

/**
 * 在 commonloadwidget 中  需要回调两个接口
 *
 */
public interface IGlobalListViewCallBack extends PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener2 {

}
