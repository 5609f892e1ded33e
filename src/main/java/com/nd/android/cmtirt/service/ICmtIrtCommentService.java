/*
 * Declares the comment calls of the comment service: paging an object's comments, adding a comment
 * or a reply, deleting one and reporting one. Each call takes the business type and a template,
 * returns the service's answer as a bean, and may throw DaoException.
 */
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The comments of a business's objects; template names the business context of the request.
 */
public interface ICmtIrtCommentService {

    /** The page of the object's comments older than cmtId (Long.MAX_VALUE: the newest). */
    CmtIrtCommentList getCommentList2(String bizType, String objectId, long cmtId, int limit, boolean count,
                                      String template) throws DaoException;

    /** Comments on the object, or, with a parent comment, replies to that comment. */
    CmtIrtComment createComment(String bizType, String objectId, String content, String parentCommentId,
                                String template) throws DaoException;

    /**
     * Deletes the comment by its id and sends objectUid and parentUid along as the caller gives
     * them; the returned comment is the service's answer for it.
     */
    CmtIrtComment deleteComment(String bizType, String commentId, long objectUid, long parentUid, String template)
            throws DaoException;

    /**
     * Sends a report that the caller has built in full and returns the service's record of it.
     */
    CmtIrtReportComment reportComment(CmtIrtPostReportComment report, String template) throws DaoException;
}
