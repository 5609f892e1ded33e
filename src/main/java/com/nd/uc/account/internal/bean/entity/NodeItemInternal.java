package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.uc.account.bean.NodeItem;

/**
 * A node the user sits in, as the org service writes it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeItemInternal implements NodeItem {
}
