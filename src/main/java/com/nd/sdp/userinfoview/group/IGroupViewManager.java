/*
 * Either creates a view and binds the request to it, or rebinds the request's recycled view.
 */
package com.nd.sdp.userinfoview.group;

/**
 * 生成用户信息组视图，或把请求绑定到可复用的旧视图上
 */
public interface IGroupViewManager {
    IUserInfoGroupView getGroupView(GroupRequestBuilder requestBuilder);

    void bindGroupView(GroupRequestBuilder requestBuilder);
}
