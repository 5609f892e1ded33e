/*
 * Serializable view of an org: its id, its name and, when requested, its places in the org tree.
 */
package com.nd.uc.account.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An org (institution) of the org service.
 */
public interface Org extends Serializable {

    long getOrgId();

    String getOrgName();

    /** Where the org hangs in the org tree; asked for with OtherParamsBuilder.withRelation. */
    List<? extends OrgRelation> getOrgRelation();
}
