/*
 * Implements the gateway read contract by forwarding each call to the Retrofit gateway API that
 * getGateWayApi() returns. Each method is a single delegation that returns the API's Observable
 * unchanged, so no request runs before subscription and any error reaches the subscriber. Every
 * API method that takes show_user_info receives false here, so callers of the contract cannot ask
 * for user details.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.ImAppFix;

import rx.Observable;

/**
 * Keeps no state of its own; its behaviour depends wholly on the object that the inherited
 * getGateWayApi() returns.
 */
public class GateWayManager extends BaseManager implements NoteDataLayer.GateWayService {

    public GateWayManager() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * The notebook endpoint takes no show_user_info flag, so only page and size are passed.
     */
    public Observable<PageResult<NoteBookVo>> getMyNoteBooks(int page, int size) {
        return getGateWayApi().getMyNoteBooks(page, size);
    }

    /**
     * Produces a request to /v1/my_notes with target_id, page, size and show_user_info=false.
     */
    public Observable<PageResult<NoteVo>> getMyNotes(String targetId, int page, int size) {
        return getGateWayApi().getMyNotes(targetId, page, size, false);
    }

    /**
     * Same path as above without target_id, so the request covers every target.
     */
    public Observable<PageResult<NoteVo>> getMyAllNotes(int page, int size) {
        return getGateWayApi().getMyAllNotes( page, size, false);
    }

    /**
     * The version goes into the path; for example, "v2" produces a request to /v2/my_notes.
     */
    public Observable<PageResult<NoteVo>> getMyNotes(String apiVersion, String targetId, int page, int size) {
        return getGateWayApi().getMyNotes(apiVersion, targetId, page, size, false);
    }

    /**
     * Its request matches getMyAllNotes's, since both send page, size and false to /v1/my_notes.
     */
    @Override
    public Observable<PageResult<NoteVo>> getMyNotesNum( int page, int size) {
        return getGateWayApi().getMyNotesNum( page, size, false);
    }

    /**
     * unitId is passed through as given; the contract's documentation treats an empty unit as
     * meaning the whole book.
     */
    public Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(String notebookId, String unitId) {
        return getGateWayApi().getNoteBookAndChildren(notebookId, unitId);
    }


    /**
     * This endpoint has no show_user_info parameter, so only the id, page and size are sent.
     */
    public Observable<PageResult<NoteVo>> getNotesByNoteBookId(String notebookId, int page, int size) {

        return getGateWayApi().getNotesByNoteBookId(notebookId, page, size);
    }

    @Override
    public Observable<PageResult<NoteVo>> searchNotes(String targetId, String keyword,
                                                      int orderBy, int page, int size) {
        // Uses the fixed /v1/notes path; order_by goes out unchanged, with no range check.
        return getGateWayApi().searchNotes(targetId, keyword, orderBy, page, size, false);
    }

    @Override
    public Observable<PageResult<NoteVo>> searchNotes(String apiVersion, String targetId, String keyword,
                                                      int orderBy, int page, int size) {
        // Same search, but the first path segment comes from apiVersion.
        return getGateWayApi().searchNotes(apiVersion, targetId, keyword, orderBy, page, size, false);
    }

    @Override
    public Observable<NoteVo> getNoteByNoteId(String noteId) {
        // Requests /v2/note/{noteId} with show_user_info=false.
        return getGateWayApi().getNoteByNoteId(noteId, false);
    }

    @Override
    public Observable<UcUserDisplayFacade> getCurrentUserInfo() {
        return getGateWayApi().getCurrentUserInfo();
    }

    @Override
    public Observable<NoteUserListVo> getNoteUserListVo(String targetId, int courseType, int size) {
        // Forwards all three arguments to /v1/notes/user_list.
        return getGateWayApi().getNoteUserListVo(targetId, courseType, size);
    }

    @Override
    public Observable<PageResult<NoteVo>> getNewestOrHottestNotes(String apiVersion,
                                                                  String target_id, int order_by, int page, int size) {
        // Arguments pass in the same order as the API method, which then adds
        // show_user_info=false.
        return getGateWayApi().getNewestOrHottestNotes(apiVersion, target_id, order_by, page, size, false);
    }
}
