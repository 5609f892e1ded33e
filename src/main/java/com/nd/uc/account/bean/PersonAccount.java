package com.nd.uc.account.bean;

import java.io.Serializable;

/**
 * The current user's personal account, beside the org user.
 */
public interface PersonAccount extends Serializable {
}
