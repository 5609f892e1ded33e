/*
 * Holds the two service contracts that the note feature uses to read and write notes, plus one
 * implementation of each. NoteService acts on a single note, given its id or a payload: excerpt,
 * report, create, update, delete, praise and undo praise. GateWayService covers paged and
 * single-item reads of notes, notebooks and users. Every call returns an RxJava Observable, so no
 * request starts until a caller subscribes. The holder does no work itself; callers take a service
 * from a getter and call it directly.
 */
package com.nd.ele.android.note.service;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;
import com.nd.sdp.imapp.fix.ImAppFix;

import rx.Observable;

/**
 * Pairs one write service with one read service for its whole life; the class has no setters, so a
 * different implementation needs a new holder.
 */
public class NoteDataLayer {
    /**
     * Stored as given with no null check, so a null only shows up when a caller uses the result of
     * getNoteService().
     */
    private NoteService mNoteService;
    /**
     * Read-side implementation; in this codebase GateWayManager fills this role, as NoteManager
     * does for the field above.
     */
    private GateWayService mGateWayService;

    public NoteDataLayer(NoteService noteService,GateWayService gateWayService){
        mNoteService = noteService;
        mGateWayService = gateWayService;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Returns the instance passed to the constructor, so every caller shares the same service
     * object.
     */
    public NoteService getNoteService() {
        return mNoteService;
    }

    public GateWayService getGateWayService() {
        return mGateWayService;
    }

    /**
     * Write-side contract keyed by note id. Most calls yield the server's resulting model, but
     * deleteNote yields only a String.
     */
    public interface NoteService {

        /**
         * 生成课程笔记摘要
         * @param note_id 原笔记ID
         * @return Note
         */
        Observable<Note> doNoteExcerpt(String note_id);

        /**
         * 举报笔记
         * @param note_id
         * @return
         */
        Observable<NoteReport> reportNote(String note_id);

        /**
         * 添加笔记
         * @param noteForCreate
         * @return
         */
        Observable<Note> addNote(NoteForCreate noteForCreate);

        /**
         * 更新笔记
         * @param note_id
         * @param noteForUpdate
         * @return
         */
        Observable<Note> updateNote(String note_id, NoteForUpdate noteForUpdate);

        /**
         * 删除笔记
         * @param note_id
         * @return
         */
        Observable<String> deleteNote(String note_id);

        /**
         *  点赞笔记
         *
         **/
        Observable<NotePraise> doPraise(String note_id);

        /**
         *  取消赞笔记
         *
         **/
        Observable<NotePraise> cancelPraise(String note_id);

    }

    /**
     * Read-side contract. None of its signatures carries the show-user-info flag, so
     * GateWayManager supplies that flag itself. Overloads that take apiVersion put it into the
     * request path, and the others use fixed versioned paths.
     */
    public interface GateWayService {

        /**
         * 置顶课程列表等排序（最新 / 最热）
         * @param targetId courseId string (
         *                 Injected after gateway implement)
         * @param orderBy：0，按时间倒序；1，按时间倒序；2，按热度倒序
         * @return 笔记列表
         */
        Observable<PageResult<NoteVo>> getNewestOrHottestNotes(String apiVersion,
                                                               String targetId,
                                                               int orderBy,
                                                               int page, int size);

        /**
         * 笔记列表搜索接口
         * @param targetId courseId string (
         *                 Injected after gateway implement)
         * @param keyword
         * @param orderBy：0，按时间倒序；1，按时间倒序；2，按热度倒序
         * @param page
         * @param size
         * @return
         */
        Observable<PageResult<NoteVo>> searchNotes(String apiVersion,
                                                   String targetId,
                                                   String keyword,
                                                   int orderBy, int page, int size);
        /**
         * Unversioned twin of the search above; GateWayManager sends it to /v1/notes, so it gives
         * the same request as the versioned overload called with apiVersion "v1".
         */
        Observable<PageResult<NoteVo>> searchNotes(String targetId,
                                                   String keyword, int orderBy, int page, int size);

    /**
     * 获取笔记本列表
     * @param page
     * @param size
     * @return
     */
    Observable<PageResult<NoteBookVo>> getMyNoteBooks(int page, int size);

    /**
     * Current user's notes under one target; page and size pass straight into the query.
     */
    Observable<PageResult<NoteVo>> getMyNotes(String targetId, int page, int size);

    /**
     * Same query as the overload above, but the path version comes from apiVersion, e.g. "v2"
     * gives /v2/my_notes.
     */
    Observable<PageResult<NoteVo>> getMyNotes(String apiVersion,
                                              String targetId, int page, int size);

    /**
     * All of the current user's notes, with no target filter.
     */
    Observable<PageResult<NoteVo>> getMyAllNotes(int page, int size);

    /**
     * Takes the same arguments as getMyAllNotes, and in GateWayManager it produces the identical
     * request to /v1/my_notes.
     */
    Observable<PageResult<NoteVo>> getMyNotesNum(int page, int size);

    /**
     * 获取中间库中的笔记本和非笔记数据
     * @param notebookId notebookId 笔记本id，如果没有传“my_notebook”
     * @param unitId unitId 单元id, unitId可为空，如果为空显示整本书的笔记
     * @return NoteBookAndChildrenVo
     */
    Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(String notebookId,
                                                             String unitId);

    /**
     * 获取笔记本内笔记列表
     * @return
     */
    Observable<PageResult<NoteVo>> getNotesByNoteBookId(String notebookId, int page,
                                                        int size);

    /**
     * 按照NoteId搜索笔记
     * @param noteId
     * @return
     */
    Observable<NoteVo> getNoteByNoteId(String noteId);

        /**
         * 获取当前用户信息
         * @return
         */
        Observable<UcUserDisplayFacade> getCurrentUserInfo();

        /**
         * 获取笔记用户列表
         * @param target_id
         * @param courseType
         * @param size @return
         */

        Observable<NoteUserListVo> getNoteUserListVo(String target_id,
                                                     int courseType, int size);
    }
}
