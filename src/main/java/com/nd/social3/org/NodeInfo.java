/*
 * Read-only view of a department node: its numeric id and its type code.
 */
package com.nd.social3.org;

/**
 * 部门信息
 */
public interface NodeInfo {

    long getNodeId();

    /**
     * 节点类型，公司节点为 "ORG"
     */
    String getTypeCode();
}
