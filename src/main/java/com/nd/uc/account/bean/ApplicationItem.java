package com.nd.uc.account.bean;

import java.io.Serializable;

/**
 * An application the current user has made (to join an org, say).
 */
public interface ApplicationItem extends Serializable {
}
