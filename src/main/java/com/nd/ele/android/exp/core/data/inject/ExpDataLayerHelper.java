/*
 * Enum singleton that lazily creates and caches the exam player's data access: Retrofit services
 * for the exam API and the gateway, and a SQLite store of answer marks. Every remote service
 * shares one Jackson converter and an error handler that surfaces the server's message. The
 * getters are synchronized, so the first call on any thread builds the object and later calls
 * return that same instance.
 */
package com.nd.ele.android.exp.core.data.inject;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.RefPath;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.JacksonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 考试播放器的服务：考试服务与网关（远端），作答标记（本机数据库）
 */
public enum ExpDataLayerHelper {
    INSTANCE;

    public static final String EXAM_API = "http://elearning-exam-api.example";
    public static final String EXAM_GATEWAY = "http://elearning-exam-gateway.example";
    public static final String ANSWER_DB = "ele_exp_answer.db";

    /**
     * Each field stays null until its getter first runs, then keeps that object for the life of
     * the process.
     */
    private DataLayer mDataLayer;
    private AnswerService mAnswerService;
    private ResourceService mResourceService;
    private AnswerDbService mAnswerDbService;

    public synchronized DataLayer getDataLayer() {
        if (mDataLayer == null) {
            // The data layer takes two services built on separate adapters, one for each endpoint.
            mDataLayer = new DataLayer(build(EXAM_API).create(DataLayer.ExamService.class),
                    build(EXAM_GATEWAY).create(DataLayer.AbilityGatewayService.class));
        }
        return mDataLayer;
    }

    public synchronized AnswerService getAnswerService() {
        if (mAnswerService == null) {
            // Each getter builds its own RestAdapter, even for the same endpoint; only the created
            // service is kept.
            mAnswerService = build(EXAM_API).create(AnswerService.class);
        }
        return mAnswerService;
    }

    public synchronized ResourceService getResourceService() {
        if (mResourceService == null) {
            mResourceService = build(EXAM_API).create(ResourceService.class);
        }
        return mResourceService;
    }

    public synchronized AnswerDbService getAnswerDbService() {
        if (mAnswerDbService == null) {
            // The helper opens the database file lazily, on the first query.
            mAnswerDbService = new AnswerMarkDb(AppContextUtil.getContext());
        }
        return mAnswerDbService;
    }

    /**
     * Builds an adapter for one endpoint, with JSON conversion through the shared Jackson mapper
     * and the error translation below.
     */
    private static RestAdapter build(String endpoint) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        Object message = null;
                        // Only HTTP errors carry a response body worth reading; network and
                        // conversion errors keep Retrofit's own message.
                        if (cause.getKind() == RetrofitError.Kind.HTTP) {
                            try {
                                // A body that isn't a JSON object makes getBodyAs throw; the
                                // exception is caught so the error still gets a message.
                                Map error = (Map) cause.getBodyAs(Map.class);
                                message = error == null ? null : error.get("message");
                            } catch (RuntimeException e) {
                                message = null;
                            }
                        }
                        // For example, a 400 response with body {"message":"closed"} yields an
                        // Exception with the text closed. A missing or non-string message falls
                        // back to Retrofit's message. The Retrofit error is kept as the cause.
                        return new Exception(message instanceof String ? (String) message : cause.getMessage(), cause);
                    }
                })
                .build();
    }

    /**
     * 试卷作答服务
     */
    public interface AnswerService {
        /**
         * Fetches the paper answer for a session; the id in it is the key that startPaper and
         * putUserAnswers take.
         */
        @GET("/v1/sessions/{session_id}/user_paper_answer")
        Observable<UserPaperAnswer> getUserPaperAnswer(@Path("session_id") String sessionId);

        @PUT("/v1/user_paper_answers/{user_paper_answer_id}/start")
        Observable<UserPaperAnswer> startPaper(@Path("user_paper_answer_id") String userPaperAnswerId);

        /**
         * filter 已由调用方编码
         */
        @GET("/v1/user_question_answers")
        Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(@Query(value = "$filter", encodeValue = false) String filter,
                                                                        @Query("$offset") int offset, @Query("$limit") int limit);

        /**
         * Sends the whole list as the JSON body, with an X-Body-Mac header value supplied by the
         * caller.
         */
        @PUT("/v1/user_paper_answers/{user_paper_answer_id}/question_answers")
        Observable<List<UserAnswerInfo>> putUserAnswers(@Path("user_paper_answer_id") String userPaperAnswerId,
                                                        @Header("X-Body-Mac") String macBody, @Body List<UserAnswerBody> answers);
    }

    public interface ResourceService {
        @GET("/v1/ref_path")
        Observable<RefPath> getRefPath();
    }

    /**
     * 本机保存的作答标记
     */
    public interface AnswerDbService {
        Observable<List<AnswerMarkInfo>> getUserMarkList(String sessionId);
    }

    /**
     * SQLite store of per-question marks at schema version 1, opened with the context from
     * AppContextUtil.
     */
    private static class AnswerMarkDb extends SQLiteOpenHelper implements AnswerDbService {

        AnswerMarkDb(Context context) {
            super(context, ANSWER_DB, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The composite primary key allows one mark per question in each session.
            db.execSQL("CREATE TABLE answer_mark (session_id TEXT NOT NULL, question_id TEXT NOT NULL, mark INTEGER NOT NULL,"
                    + " PRIMARY KEY (session_id, question_id))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops the table and recreates it, so stored marks do not survive a schema
            // version change.
            db.execSQL("DROP TABLE IF EXISTS answer_mark");
            onCreate(db);
        }

        @Override
        public Observable<List<AnswerMarkInfo>> getUserMarkList(final String sessionId) {
            // fromCallable defers the query until subscription, so the query runs on whatever
            // scheduler the subscriber chooses, and a SQLite error reaches onError.
            return Observable.fromCallable(new Callable<List<AnswerMarkInfo>>() {
                @Override
                public List<AnswerMarkInfo> call() {
                    List<AnswerMarkInfo> marks = new ArrayList<>();
                    // Try-with-resources closes the cursor even when reading fails. A session with
                    // no rows yields an empty list.
                    try (Cursor cursor = getReadableDatabase().rawQuery(
                            "SELECT question_id, mark FROM answer_mark WHERE session_id = ?", new String[]{sessionId})) {
                        while (cursor.moveToNext()) {
                            // The mark is stored as an integer, and any nonzero value reads as
                            // true.
                            marks.add(new AnswerMarkInfo(cursor.getString(0), cursor.getInt(1) != 0));
                        }
                    }
                    return marks;
                }
            });
        }
    }
}
