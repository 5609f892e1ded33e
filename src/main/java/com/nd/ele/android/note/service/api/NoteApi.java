/*
 * Retrofit interface of the note service, built by BaseManager against NOTE_API. Every call
 * returns an rx Observable of the converted answer. Bodies and results pass through
 * TextOrJsonConverter. deleteNote's String result is therefore the answer's raw text, while every
 * other result is parsed from JSON into the model type.
 */
package com.nd.ele.android.note.service.api;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.PagerResult;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 笔记服务接口（写操作与举报查询）
 */
public interface NoteApi {

    @POST("/v1/notes/{note_id}/excerpt")
    Observable<Note> doNoteExcerpt(@Path("note_id") String noteId);

    /**
     * The query keys carry a literal dollar sign ($filter, $order, $offset, $limit, $result,
     * $select). Offset and limit select the slice, and the answer is a PagerResult of reports.
     */
    @GET("/v1/note_reports")
    Observable<PagerResult<NoteReport>> searchReportNote(@Query("$filter") String filter, @Query("$order") String order,
                                                         @Query("$offset") int offset, @Query("$limit") int limit,
                                                         @Query("$result") String result, @Query("$select") String select);

    @POST("/v1/notes/{note_id}/report")
    Observable<NoteReport> reportNote(@Path("note_id") String noteId);

    @POST("/v1/notes")
    Observable<Note> addNote(@Body NoteForCreate noteForCreate);

    @PUT("/v1/notes/{note_id}")
    Observable<Note> updateNote(@Path("note_id") String noteId, @Body NoteForUpdate noteForUpdate);

    /**
     * Declared as String, so the converter returns the response body as text instead of parsing
     * JSON.
     */
    @DELETE("/v1/notes/{note_id}")
    Observable<String> deleteNote(@Path("note_id") String noteId);

    /**
     * Praise is added with POST here and withdrawn with DELETE on the same path below. Both answer
     * with a NotePraise.
     */
    @POST("/v1/notes/{note_id}/praise")
    Observable<NotePraise> doPraise(@Path("note_id") String noteId);

    @DELETE("/v1/notes/{note_id}/praise")
    Observable<NotePraise> cancelPraise(@Path("note_id") String noteId);
}
