package com.nd.uc.account.bean;

import java.io.Serializable;

/**
 * The guardian of an under-age user.
 */
public interface Guardian extends Serializable {
}
