/*
 * Serializable view of one department: its org, its id, its name and the path string of its
 * ancestors.
 */
package com.nd.uc.account.bean;

import java.io.Serializable;

/**
 * A node (department) within an org.
 */
public interface Node extends Serializable {

    long getOrgId();

    long getNodeId();

    String getNodeName();

    /** The ids of the nodes above this one, as the org service writes them. */
    String getNodePath();
}
