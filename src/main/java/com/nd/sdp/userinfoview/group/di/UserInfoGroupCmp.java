/*
 * Entry point of the user-info component, pairing the view manager with a source of fresh request
 * builders.
 */
package com.nd.sdp.userinfoview.group.di;

import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;

/**
 * 用户信息组件：视图管理与默认请求
 */
public interface UserInfoGroupCmp {
    IGroupViewManager manager();

    IGroupRequestFactory getDefaultParamsFactory();
}
