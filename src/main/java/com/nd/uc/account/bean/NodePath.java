package com.nd.uc.account.bean;

import java.io.Serializable;

/**
 * The path of nodes down to the current user's node.
 */
public interface NodePath extends Serializable {
}
