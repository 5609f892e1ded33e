package com.nd.uc.account.bean;

import java.io.Serializable;

/**
 * A third-party account bound to the current user.
 */
public interface ThirdAccount extends Serializable {
}
