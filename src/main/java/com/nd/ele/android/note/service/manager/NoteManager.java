/*
 * Implements the single-note write contract by forwarding each call to the note API that the
 * inherited getNoteApi() returns. Each method gives back that API's Observable unchanged, so the
 * request runs only on subscription and failures reach the subscriber. searchReportNote is not
 * part of NoteService, so callers can reach it only through a NoteManager reference.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.PagerResult;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.sdp.imapp.fix.ImAppFix;

import rx.Observable;

/**
 * Stateless forwarder; its results depend entirely on the object returned by getNoteApi().
 */
public class NoteManager extends BaseManager implements NoteDataLayer.NoteService{

    public NoteManager() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public Observable<Note> doNoteExcerpt(String excerpt_note_id) {
        // The id of the note to excerpt is passed through as given.
        return getNoteApi().doNoteExcerpt(excerpt_note_id);
    }


    /**
     * Pages by offset and limit rather than page and size, and returns PagerResult instead of
     * PageResult; all six arguments go through untouched.
     */
    public Observable<PagerResult<NoteReport>> searchReportNote(String filter, String order, int offset, int limit, String result, String select) {
        return getNoteApi().searchReportNote(filter, order, offset, limit, result, select);
    }

    @Override
    public Observable<NoteReport> reportNote(String note_id) {
        return getNoteApi().reportNote(note_id);
    }

    public Observable<Note> addNote(NoteForCreate noteForCreate) {
        return getNoteApi().addNote(noteForCreate);
    }

    public Observable<Note> updateNote(String note_id, NoteForUpdate noteForUpdate) {
        return getNoteApi().updateNote(note_id, noteForUpdate);
    }

    /**
     * Yields only the String produced by the API call, not a Note model.
     */
    public Observable<String> deleteNote(String note_id) {
        return getNoteApi().deleteNote(note_id);
    }

    public Observable<NotePraise> doPraise(String note_id) {
        return getNoteApi().doPraise(note_id);
    }

    public Observable<NotePraise> cancelPraise(String note_id) {
        return getNoteApi().cancelPraise(note_id);
    }
}
