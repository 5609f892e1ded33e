package com.nd.uc.account.bean;

import java.io.Serializable;

/**
 * A node the user sits in.
 */
public interface NodeItem extends Serializable {
}
