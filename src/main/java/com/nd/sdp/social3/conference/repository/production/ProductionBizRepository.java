/*
 * Wraps the selection endpoints for exhibits: paged listing, voting, the user's vote matches, and
 * the user's own submissions with their add, edit and delete. Every call passes bizContextId on to
 * the inherited get, getItems or send, with the selection id in the query. The user's list comes
 * back as raw maps and is split into two entity types by the shape of each item. Add and edit
 * share one body builder, so both send the same JSON fields.
 */
package com.nd.sdp.social3.conference.repository.production;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.sdp.social3.conference.entity.exhibits.VoteMatches;
import com.nd.sdp.social3.conference.repository.Repository;
import com.nd.sdp.social3.conference.repository.http.ActURI;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The exhibits (productions) of an activity's selection, and the votes for them.
 */
public class ProductionBizRepository extends Repository {

    public List<Exhibits> getExhibitsList(String bizContextId, String selectionId, int page, int limit) throws DaoException {
        // This list is paged by page number, not by offset as the other lists here.
        return getItems(bizContextId, url(ActURI.PRODUCTION_LIST, "selection_id", selectionId, "page", page, "limit", limit),
                new TypeReference<List<Exhibits>>() {
                });
    }

    public void voteExhibits(String bizContextId, String selectionId, String exhibitsId) throws DaoException {
        // No body and no answer type are passed, so the server's answer is not read; only a
        // failure, thrown as DaoException, reaches the caller.
        send(bizContextId, "POST", url(ActURI.PRODUCTION_VOTING, "selection_id", selectionId, "id", exhibitsId), null, null);
    }

    public VoteMatches getVoteMatches(String bizContextId, String selectionId, long uid) throws DaoException {
        // force is always true, so vote matches are read fresh on every call.
        return get(bizContextId, url(ActURI.PRODUCTION_VOTE_MATCHES, "selection_id", selectionId, "user_id", uid),
                new TypeReference<VoteMatches>() {
                }, true);
    }

    /**
     * The user's exhibits: those accepted (Exhibits) and those sent in and not yet accepted
     * (ApplyExhibits, the items with products).
     */
    public List<Object> getMyApplyExhibitsList(String bizContextId, String selectionId, int offset, int limit) throws DaoException {
        // Items are read as plain maps first, because one answer mixes two kinds of object.
        List<Map<String, Object>> items = getItems(bizContextId, url(ActURI.PRODUCTION_MY_LIST, "selection_id", selectionId,
                "offset", offset, "limit", limit), new TypeReference<List<Map<String, Object>>>() {
        });
        List<Object> list = new ArrayList<>();
        // The shared Json2Std mapper does the map to entity conversion, with the same settings as
        // the other reads.
        ObjectMapper mapper = Json2Std.getObectMapper();
        // A null answer is treated as empty, so the method then returns an empty list, never null.
        for (Map<String, Object> item : items == null ? new ArrayList<Map<String, Object>>() : items) {
            // Only the presence of the products key decides the type, even when its value is null;
            // e.g. an item with products becomes ApplyExhibits, one without becomes Exhibits, and
            // the answer's order is kept.
            if (item.containsKey("products")) {
                list.add(mapper.convertValue(item, ApplyExhibits.class));
            } else {
                list.add(mapper.convertValue(item, Exhibits.class));
            }
        }
        return list;
    }

    public void deleteApplyExhibits(String bizContextId, String selectionId, String applyExhibitsId) throws DaoException {
        // As with voting, the answer is ignored and only a thrown DaoException reports failure.
        send(bizContextId, "DELETE", url(ActURI.PRODUCTION_DELETE, "selection_id", selectionId, "id", applyExhibitsId), null, null);
    }

    public ApplyExhibits addExhibits(String bizContextId, String selectionId, List<Product> products, String remark)
            throws DaoException {
        // The POST body comes from body(), and the answer is read as the new ApplyExhibits.
        return send(bizContextId, "POST", url(ActURI.PRODUCTION_ADD, "selection_id", selectionId), body(products, remark),
                new TypeReference<ApplyExhibits>() {
                });
    }

    public ApplyExhibits editApplyExhibits(String bizContextId, String selectionId, String applyExhibitsId,
                                           List<Product> products, String remark) throws DaoException {
        // Editing names the submission by id in the query and sends the same body shape as adding,
        // with PUT.
        return send(bizContextId, "PUT", url(ActURI.PRODUCTION_EDIT, "selection_id", selectionId, "id", applyExhibitsId),
                body(products, remark), new TypeReference<ApplyExhibits>() {
                });
    }

    /**
     * products is always put, even when null, while remark is put only when non-null; e.g.
     * body(list, null) gives just {"products": list}, and an empty remark is still sent.
     */
    private static Map<String, Object> body(List<Product> products, String remark) {
        Map<String, Object> body = new HashMap<>();
        body.put("products", products);
        if (remark != null) {
            body.put("remark", remark);
        }
        return body;
    }
}
