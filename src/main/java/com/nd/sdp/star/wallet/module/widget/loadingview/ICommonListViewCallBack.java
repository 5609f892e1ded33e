package com.nd.sdp.star.wallet.module.widget.loadingview;

/**
 * 页面回调接口  提供刷新和更多 api
 */
public interface ICommonListViewCallBack {

    /**
     * 下拉
     */
	public void pullDownRefresh();

    /**
     * 获取更多
     */
	public void getMore(boolean isFirst);

    /**
     * 是否显示加载更多
     * @return true ，显示  false ，不显示
     */
	public boolean isNeedToShowFooter();
	
	/**
	 * 是否显示头部
	 */
    public boolean isNeedToShowHeader();

    /**
     * 是否正在加载更多数据
     */
    public boolean isGettingMore();
}
