/*
 * Wraps a user-info group view; the shown implementation returns itself.
 */
package com.nd.sdp.userinfoview.group;

import android.view.View;

/**
 * 用户信息组视图
 */
public interface IUserInfoGroupView {
    View getView();
}
