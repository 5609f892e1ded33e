/*
 * Declares praising an object and withdrawing that praise; each call returns the resulting
 * interaction and may throw DaoException.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Praises of a business's objects.
 */
public interface ICmtIrtInterActionService {

    CmtIrtInterAction praiseObject(CmtIrtPostInterAction action, String template) throws DaoException;

    /**
     * Withdraws by business type, object type and object id, not by an earlier interaction record.
     */
    CmtIrtInterAction cancelPraiseObject(String bizType, String objectType, String objectId, String template)
            throws DaoException;
}
