/*
 * Wraps the sign-up calls: fetching a form fresh each time, listing a page of sign-ups by status,
 * and changing the status of several sign-ups at once in one POST.
 */
package com.nd.sdp.social3.conference.repository.apply;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sign-ups to activities, their forms, and their approval.
 */
public class ApplyBizRepository extends Repository {

    public ApplyTemplate queryApplyTemplate(String bizContextId, String templateId) throws DaoException {
        return get(bizContextId, url(ActURI.APPLY_TEMPLATE_DETAIL, "id", templateId), new TypeReference<ApplyTemplate>() {
        }, true);
    }

    /** Sets the sign-ups' status (2 approved, 3 refused, with the kind and reason of a refusal). */
    public void approveApplyInfoList(String bizContextId, String applyId, List<String> ids, int status,
                                     Integer refuseType, String reason) throws DaoException {
        Map<String, Object> body = new HashMap<>();
        body.put("ids", ids);
        body.put("status", status);
        // The refusal fields are added only when given, so an approval sends just ids and status,
        // for example {"ids": [...], "status": 2}.
        if (refuseType != null) {
            body.put("refuse_type", refuseType);
        }
        if (reason != null) {
            body.put("refuse_reason", reason);
        }
        // The answer is not read, so only a DaoException tells the caller the change did not go
        // through.
        send(bizContextId, "POST", url(ActURI.APPLY_APPROVE_APPLY_INFO, "apply_id", applyId), body, null);
    }

    public List<ApplyInfo> queryApplyInfoList(String bizContextId, String applyId, int status, int offset, int limit)
            throws DaoException {
        // Returns null rather than an empty list when the answer has no items key.
        return getItems(bizContextId, url(ActURI.APPLY_APPLY_INFO_LIST, "id", applyId, "status", status, "offset", offset,
                "limit", limit), new TypeReference<List<ApplyInfo>>() {
        });
    }
}
