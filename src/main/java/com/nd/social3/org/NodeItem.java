/*
 * Links a user to one department by that department's node id.
 */
package com.nd.social3.org;

/**
 * 用户与所在部门的关系
 */
public interface NodeItem {

    long getNodeId();
}
