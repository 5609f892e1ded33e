/*
 * Exposes the barrier service's REST endpoints as plain methods. Each NetApi instance builds one
 * retrofit client from the interface below, with a Jackson converter for the JSON bodies. Each
 * public method forwards to that client and returns the parsed body, sometimes unwrapping one
 * field. The calls are synchronous: they return only after the response has arrived.
 */
package com.nd.sdp.android.gaming.model.remote;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.gaming.model.dto.AllBarrierItemSum;
import com.nd.sdp.android.gaming.model.dto.MyBarrierItemSum;
import com.nd.sdp.android.gaming.model.dto.UserBarrierProgress;
import com.nd.sdp.android.gaming.model.dto.UserBarrierRankingList;
import com.nd.sdp.android.gaming.model.dto.UserBarrierResult;
import com.nd.sdp.android.gaming.model.dto.UserBarrierScoreStatistics;
import com.nd.sdp.android.gaming.model.remote.request.BarrierResultRequest;
import com.nd.sdp.android.gaming.model.remote.response.FrontRankResponse;
import com.nd.sdp.android.gaming.util.ServiceConfig;

import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.converter.JacksonConverter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The gaming (barrier) service through retrofit: blocking calls, run by RemoteDataSource off the
 * main thread, against the host that ServiceConfig names.
 */
public class NetApi {

    interface GamingApi {
        @GET("/v1/barrier_projects/{barrier_project_id}/user_progress")
        UserBarrierProgress getUserBarrierProgress(@Path("barrier_project_id") String barrierProjectId);

        @POST("/v1/barriers/{barrier_id}/results")
        UserBarrierResult commitBarrierResult(@Path("barrier_id") String barrierId, @Body BarrierResultRequest request);

        @GET("/v1/barriers/{barrier_id}/front_rank")
        FrontRankResponse isFrontRank(@Path("barrier_id") String barrierId);

        @GET("/v1/barriers/{barrier_id}/rankings")
        UserBarrierRankingList getUserBarrierRankingList(@Path("barrier_id") String barrierId);

        @GET("/v1/barriers/{barrier_id}/last_score")
        UserBarrierScoreStatistics getUserBarrierLastScore(@Path("barrier_id") String barrierId);

        /**
         * This one returns the raw retrofit Response, so no body is parsed.
         */
        @POST("/v1/my_barrier_projects/{barrier_project_id}")
        Response addMyBarrierProject(@Path("barrier_project_id") String barrierProjectId);

        @GET("/v1/my_barrier_projects")
        MyBarrierItemSum getMyBarrierList(@Query("page") int pageNum, @Query("limit") int limit, @Query("app_id") long appId);

        @GET("/v1/barrier_projects")
        AllBarrierItemSum getAllBarrierList(@Query("barrier_catalog_id") String catalogId, @Query("key_word") String keyWord,
                                            @Query("page") int pageNum, @Query("limit") int limit, @Query("create_time") String createTime,
                                            @Query("is_count") boolean isCount, @Query("app_id") long appId);
    }

    /**
     * The client is built at construction, so the endpoint is read from ServiceConfig once per
     * instance. Unknown JSON fields in responses are skipped instead of failing deserialization.
     */
    private final GamingApi mApi = new RestAdapter.Builder()
            .setEndpoint(ServiceConfig.getInstance().getGamingTestApiUrl())
            .setConverter(new JacksonConverter(new ObjectMapper()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)))
            .build().create(GamingApi.class);

    public UserBarrierProgress getUserBarrierProgress(String barrierProjectId) {
        return mApi.getUserBarrierProgress(barrierProjectId);
    }

    public UserBarrierResult commitBarrierResultRequest(BarrierResultRequest request) {
        // The path id comes from the request's own barrierId, so the URL and the body always name
        // the same barrier.
        return mApi.commitBarrierResult(request.barrierId, request);
    }

    public Boolean isFrontRank(String barrierId) {
        // Only the frontRank flag of the response object is returned; the rest of the response is
        // dropped.
        return mApi.isFrontRank(barrierId).frontRank;
    }

    public UserBarrierRankingList getUserBarrierRankingList(String barrierId) {
        return mApi.getUserBarrierRankingList(barrierId);
    }

    public UserBarrierScoreStatistics getUserBarrierLastScore(String barrierId) {
        return mApi.getUserBarrierLastScore(barrierId);
    }

    public void addMyBarrierProject(String barrierProjectId) {
        // The Response is dropped, so a caller learns of a failure only through the error that
        // retrofit throws.
        mApi.addMyBarrierProject(barrierProjectId);
    }

    public MyBarrierItemSum getMyBarrierList(int pageNum, int limit, long appId) {
        // pageNum and limit go out unchanged; no paging arithmetic happens here.
        return mApi.getMyBarrierList(pageNum, limit, appId);
    }

    public AllBarrierItemSum getAllBarrierList(String catalogId, String keyWord, int pageNum, int limit,
                                               String createTime, boolean isCount, long appId) {
        // Every filter is passed through as given; isCount becomes the query text true or false.
        return mApi.getAllBarrierList(catalogId, keyWord, pageNum, limit, createTime, isCount, appId);
    }
}
