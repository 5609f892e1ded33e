/*
 * Single-method callback; each list decides how its one reload is done.
 */
package com.nd.hy.android.sdp.qa.view.control;

/**
 * 宿主页面回到前台时请列表重新加载一次
 */
public interface RefreshController {
    void reloadOnce();
}
