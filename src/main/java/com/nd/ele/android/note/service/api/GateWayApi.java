/*
 * Retrofit declaration of the gateway's read endpoints. Each method is an HTTP GET: its path comes
 * from the annotation, and its arguments fill path placeholders (@Path) or become query parameters
 * (@Query), named by the shared constants below. Retrofit builds the implementation at runtime.
 * Each call returns an RxJava Observable that sends the request on subscription and converts the
 * body into the declared model. Versioned overloads put apiVersion in the first path segment,
 * while the rest use fixed v1 or v2 paths. Most list calls take a show_user_info flag chosen by
 * the caller.
 */
package com.nd.ele.android.note.service.api;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UcUserDisplayFacade;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 移动端通过gateway 调用的api
 */
public interface GateWayApi {

    /**
     * Path for the unversioned searchNotes; a request here equals one to /{apiVersion}/notes with
     * apiVersion "v1".
     */
    String URL_NOTES = "/v1/notes";
    /**
     * Shared by getMyAllNotes, getMyNotesNum and the unversioned getMyNotes; they differ only in
     * whether target_id is sent.
     */
    String URL_MY_NOTE = "/v1/my_notes";
    /**
     * Current user's notebooks, paged by page and size.
     */
    String URL_MY_BOOK = "/v1/my_notebooks";
    String URL_BOOK = "/v1/notebooks/{notebook_id}";
    /**
     * Current user's profile; the request takes no parameters.
     */
    String URL_GET_CUR_USER_INFO = "/v1/users";
    /**
     * With notebookId "my_notebook" the request path becomes
     * /v1/notebooks/my_notebook/noteBookAndChildren, and unit_id is added as a query parameter.
     */
    String URL_BOOK_AND_CHILDREN = "/v1/notebooks/{notebook_id}/noteBookAndChildren";
    /**
     * Notes inside one notebook, with the notebook id placed in the path.
     */
    String URL_BOOK_MY_NOTES = "/v1/notebooks/{notebook_id}/my_notes";
    /**
     * Single-note lookup uses v2 and the singular "note" segment, unlike the plural v1 paths
     * above.
     */
    String URL_GET_NOTE_BY_NOTE_ID = "/v2/note/{note_id}";


    /**
     * Wire names of the query and path parameters. Changing one changes what the server receives;
     * for example, PAGE with value 1 becomes page=1 in the query string.
     */
    String ORDER_BY = "order_by";
    String PAGE = "page";
    String SIZE = "size";
    String TARGET_ID = "target_id";
    String KEY_WORD = "keyword";
    String NOTE_BOOK_ID = "notebook_id";
    String UNIT_ID = "unit_id";
    /**
     * Must equal the {note_id} placeholder in URL_GET_NOTE_BY_NOTE_ID.
     */
    String NOTE_ID = "note_id";
    String COURSE_TYPE = "course_type";
    /**
     * Boolean query parameter, sent as the text true or false.
     */
    String SHOW_USER_INFO = "show_user_info";

    /**
     * 置顶课程列表等排序（最新 / 最热）
     * @param targetId courseId string (
     *                 Injected after gateway implement)
     * @param orderBy：0，按时间倒序；1，按时间倒序；2，按热度倒序
     * @return 笔记列表
     */
    @GET("/{apiVersion}/notes")
    Observable<PageResult<NoteVo>> getNewestOrHottestNotes(@Path("apiVersion") String apiVersion,
                                                           @Query(TARGET_ID) String targetId,
                                                           @Query(ORDER_BY) int orderBy,
                                                           @Query(PAGE) int page,
                                                           @Query(SIZE) int size,
                                                           @Query(SHOW_USER_INFO) boolean showUserInfo);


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
    @GET("/{apiVersion}/notes")
    Observable<PageResult<NoteVo>> searchNotes(@Path("apiVersion") String apiVersion,
                                               @Query(TARGET_ID) String targetId,
                                               @Query(KEY_WORD) String keyword,
                                               @Query(ORDER_BY) int orderBy,
                                               @Query(PAGE) int page,
                                               @Query(SIZE) int size,
                                               @Query(SHOW_USER_INFO) boolean showUserInfo);

    /**
     * Example: targetId "c1", keyword "math", orderBy 2, page 0, size 20 and showUserInfo false
     * request /v1/notes with target_id=c1, keyword=math, order_by=2, page=0, size=20 and
     * show_user_info=false.
     */
    @GET(URL_NOTES)
    Observable<PageResult<NoteVo>> searchNotes(@Query(TARGET_ID) String targetId,
                                               @Query(KEY_WORD) String keyword,
                                               @Query(ORDER_BY) int orderBy,
                                               @Query(PAGE) int page,
                                               @Query(SIZE) int size,
                                               @Query(SHOW_USER_INFO) boolean showUserInfo);


    /**
     * 获取当前用户所有笔记本
     * @return
     */
    @GET(URL_MY_BOOK)
    Observable<PageResult<NoteBookVo>> getMyNoteBooks(@Query(PAGE) int page, @Query(SIZE) int size);


    /**
     * 获取当前用户所有笔记
     * @return
     */
    @GET(URL_MY_NOTE)
    Observable<PageResult<NoteVo>> getMyAllNotes( @Query(PAGE) int page,
                                                  @Query(SIZE) int size,
                                                  @Query(SHOW_USER_INFO) boolean showUserInfo);

    /**
     * notebookId = my_notebook 查询自己当前课程下所有笔记
     * @param targetId
     * @return
     */
    @GET(URL_MY_NOTE)
    Observable<PageResult<NoteVo>> getMyNotes(@Query(TARGET_ID) String targetId,
                                              @Query(PAGE) int page,
                                              @Query(SIZE) int size,
                                              @Query(SHOW_USER_INFO) boolean showUserInfo);

    /**
     * Same path and the same page, size and show_user_info parameters as getMyAllNotes, so equal
     * arguments produce an identical request.
     */
    @GET(URL_MY_NOTE)
    Observable<PageResult<NoteVo>> getMyNotesNum(@Query(PAGE) int page,
                                              @Query(SIZE) int size,
                                              @Query(SHOW_USER_INFO) boolean showUserInfo);

    /**
     * notebookId = my_notebook 查询自己当前课程下所有笔记
     * @param targetId
     * @return
     */
    @GET("/{apiVersion}/my_notes")
    Observable<PageResult<NoteVo>> getMyNotes(@Path("apiVersion") String apiVersion,
                                              @Query(TARGET_ID) String targetId,
                                              @Query(PAGE) int page,
                                              @Query(SIZE) int size,
                                              @Query(SHOW_USER_INFO) boolean showUserInfo);
    /**
     * 获取当前用户笔记本和其中的章节分组
     * @param notebookId
     * @param unitId
     * @return
     */
    @GET(URL_BOOK_AND_CHILDREN)
    Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(@Path(NOTE_BOOK_ID) String notebookId,
                                                             @Query(UNIT_ID) String unitId);
    /**
     * 获取笔记本中的所有笔记
     * @param notebookId
     * @return
     */
    @GET(URL_BOOK_MY_NOTES)
    Observable<PageResult<NoteVo>> getNotesByNoteBookId(@Path(NOTE_BOOK_ID) String notebookId,
                                                        @Query(PAGE) int page,
                                                        @Query(SIZE) int size);

    /**
     * 根据NoteId 获取笔记
     * @param note_id
     * @return
     */
    @GET(URL_GET_NOTE_BY_NOTE_ID)
    Observable<NoteVo> getNoteByNoteId(@Path(NOTE_ID) String note_id,
                                       @Query(SHOW_USER_INFO) boolean showUserInfo);

    /**
     * 获取当前用户登陆信息
     * @return
     */
    @GET(URL_GET_CUR_USER_INFO)
    Observable<UcUserDisplayFacade> getCurrentUserInfo();

    /**
     * 获取笔记用户列表
     * @param targetId
     * @param courseType
     * @param size
     * @return
     */

    @GET("/v1/notes/user_list")
    Observable<NoteUserListVo> getNoteUserListVo(@Query(TARGET_ID) String targetId,
                                                     @Query(COURSE_TYPE) int courseType,
                                                     @Query(SIZE) int size);
}
