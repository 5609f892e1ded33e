/*
 * Enum singleton holding one implementation each of the comment, counter and interaction services
 * for the cmtirt server. Every call builds its address from HOST and its own arguments, then goes
 * through send. send adds the HTTP headers of the business context named by template, writes any
 * body as JSON, picks GET, DELETE or POST, and parses the answer with Json2Std's mapper into the
 * requested type. Calls block the calling thread and turn transport and JSON failures into
 * DaoException.
 */
package com.nd.android.cmtirt.service;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The services of the comment-interaction (cmtirt) server.
 */
public enum CmtIrtServiceFactory {
    /**
     * The only instance; the three services are created once with it and then shared.
     */
    INSTANCE;

    /**
     * Base of every address; paths and query strings are appended to it directly.
     */
    private static final String HOST = "http://cmtirt.example/v0.1";

    private final ICmtIrtCommentService commentService = new ICmtIrtCommentService() {
        @Override
        public CmtIrtCommentList getCommentList2(String bizType, String objectId, long cmtId, int limit, boolean count,
                                                 String template) throws DaoException {
            // Long.MAX_VALUE means no max_id is sent; any other cmtId is passed on as max_id. For
            // example, cmtId 500 with limit 20 and count true ends the address in
            // "&max_id=500&$limit=20&$count=true".
            String url = HOST + "/comments?biz_type=" + bizType + "&object_id=" + objectId
                    + (cmtId == Long.MAX_VALUE ? "" : "&max_id=" + cmtId) + "&$limit=" + limit + "&$count=" + count;
            return send(template, "GET", url, null, new TypeReference<CmtIrtCommentList>() {
            });
        }

        @Override
        public CmtIrtComment createComment(String bizType, String objectId, String content, String parentCommentId,
                                           String template) throws DaoException {
            Map<String, Object> body = new HashMap<String, Object>();
            body.put("biz_type", bizType);
            body.put("object_id", objectId);
            body.put("content", content);
            // Only a non-empty parentCommentId is sent, so a top-level comment has no
            // parent_object_id key.
            if (!TextUtils.isEmpty(parentCommentId)) {
                body.put("parent_object_id", parentCommentId);
            }
            return send(template, "POST", HOST + "/comments", body, new TypeReference<CmtIrtComment>() {
            });
        }

        @Override
        public CmtIrtComment deleteComment(String bizType, String commentId, long objectUid, long parentUid,
                                           String template) throws DaoException {
            return send(template, "DELETE", HOST + "/comments/" + commentId, null, new TypeReference<CmtIrtComment>() {
            });
        }

        @Override
        public CmtIrtReportComment reportComment(CmtIrtPostReportComment report, String template) throws DaoException {
            // The report bean supplies both the path, through getCommentId, and the JSON body.
            return send(template, "POST", HOST + "/comments/" + report.getCommentId() + "/reports", report,
                    new TypeReference<CmtIrtReportComment>() {
                    });
        }
    };

    private final ICmtIrtCounterService counterService = new ICmtIrtCounterService() {
        @Override
        public CmtIrtObjectCounterList getObjectCounterList(String bizType, String objectType, List<String> ids)
                throws DaoException {
            // The ids are joined with commas: ["a", "b"] gives "&ids=a,b", and an empty list gives
            // "&ids=".
            String url = HOST + "/counters?biz_type=" + bizType + "&object_type=" + objectType + "&ids="
                    + TextUtils.join(",", ids);
            // No template is passed, so send looks up the business context with null.
            return send(null, "GET", url, null, new TypeReference<CmtIrtObjectCounterList>() {
            });
        }
    };

    private final ICmtIrtInterActionService interActionService = new ICmtIrtInterActionService() {
        @Override
        public CmtIrtInterAction praiseObject(CmtIrtPostInterAction action, String template) throws DaoException {
            // The praise bean is written as the POST body.
            return send(template, "POST", HOST + "/interactions/praise", action, new TypeReference<CmtIrtInterAction>() {
            });
        }

        @Override
        public CmtIrtInterAction cancelPraiseObject(String bizType, String objectType, String objectId, String template)
                throws DaoException {
            // The praise to cancel is named by query parameters, because send issues DELETE
            // without a body.
            String url = HOST + "/interactions/praise?biz_type=" + bizType + "&object_type=" + objectType
                    + "&object_id=" + objectId;
            return send(template, "DELETE", url, null, new TypeReference<CmtIrtInterAction>() {
            });
        }
    };

    public ICmtIrtCommentService getCmtIrtCommentService() {
        return commentService;
    }

    public ICmtIrtCounterService getCmtIrtCounterService() {
        return counterService;
    }

    public ICmtIrtInterActionService getCmtIrtInterActionService() {
        return interActionService;
    }

    /** Sends a request with the headers of the business context that template names. */
    private static <R> R send(String template, String method, String url, Object body, TypeReference<R> type)
            throws DaoException {
        // A new ClientResource is made for each request, so headers never carry over between
        // calls.
        ClientResource resource = new ClientResource(url);
        IBizContext context = BizContextManager.getInstance().getBizContext(template);
        // When there is no context for template, the request goes out without extra headers.
        if (context != null) {
            for (Map.Entry<String, String> header : context.getHttpHeaders().entrySet()) {
                resource.addHeader(header.getKey(), header.getValue());
            }
        }
        try {
            // A null body gives a null JSON string; only the POST branch sends the JSON.
            String json = body == null ? null : Json2Std.getObectMapper().writeValueAsString(body);
            // Any method other than GET or DELETE is sent as POST with the JSON.
            String answer = "GET".equals(method) ? resource.get() : "DELETE".equals(method) ? resource.delete()
                    : resource.post(json);
            // The answer text is parsed straight into R through the TypeReference, which keeps
            // generic types such as lists.
            return Json2Std.getObectMapper().readValue(answer, type);
        } catch (ResourceException e) {
            // Transport and HTTP errors from ClientResource are wrapped unchanged.
            throw new DaoException(e);
        } catch (IOException e) {
            // Failures writing or reading JSON become a DaoException built with 0 and a message of
            // the url followed by the cause's text.
            throw new DaoException(0, url + ": " + e.getMessage());
        }
    }
}
