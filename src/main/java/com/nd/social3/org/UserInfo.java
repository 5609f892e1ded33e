/*
 * Read-only user record of the directory: id, both names, and department links.
 */
package com.nd.social3.org;

import java.util.List;

/**
 * 组织中的用户信息
 */
public interface UserInfo {

    long getUid();

    String getNickName();

    String getRealName();

    /**
     * 用户所在的部门
     */
    List<? extends NodeItem> getNodeItems();
}
