/*
 * Null-tolerant checks on org beans: whether a node is a company, and whether a user sits in
 * exactly one department.
 */
package com.nd.social3.org.internal.utils;

import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.UserInfo;

/**
 * 通讯录接口的扩展判断
 */
public final class InterfaceExtKt {

    private InterfaceExtKt() {
    }

    /**
     * 是否公司节点
     */
    public static boolean isOrg(NodeInfo node) {
        // An exact, case-sensitive match. A null node or null type code gives false.
        return node != null && "ORG".equals(node.getTypeCode());
    }

    /**
     * 用户是否只属于一个部门
     */
    public static boolean onlyOneParent(UserInfo userInfo) {
        // userInfo itself must be non-null; null node items give false.
        return userInfo.getNodeItems() != null && userInfo.getNodeItems().size() == 1;
    }
}
