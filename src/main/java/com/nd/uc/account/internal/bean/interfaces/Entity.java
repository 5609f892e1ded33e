package com.nd.uc.account.internal.bean.interfaces;

import java.io.Serializable;

/**
 * A bean that the services send and the SDK keeps.
 */
public interface Entity extends Serializable {
}
