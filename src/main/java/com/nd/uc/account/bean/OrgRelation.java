/*
 * Serializable holder of one node path that locates an org in the tree.
 */
package com.nd.uc.account.bean;

import java.io.Serializable;

/**
 * Where an org hangs in the org tree.
 */
public interface OrgRelation extends Serializable {

    String getNodePath();
}
