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

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The gaming (barrier) service: blocking calls, run by RemoteDataSource off the main thread,
 * against the host that ServiceConfig names.
 */
public class NetApi {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient mClient = new OkHttpClient();
    private final ObjectMapper mMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public UserBarrierProgress getUserBarrierProgress(String barrierProjectId) throws IOException {
        return get(url("v1/barrier_projects", barrierProjectId, "user_progress").build(), UserBarrierProgress.class);
    }

    public UserBarrierResult commitBarrierResultRequest(BarrierResultRequest request) throws IOException {
        HttpUrl url = url("v1/barriers", request.barrierId, "results").build();
        return call(new Request.Builder().url(url)
                .post(RequestBody.create(JSON, mMapper.writeValueAsBytes(request))).build(), UserBarrierResult.class);
    }

    public Boolean isFrontRank(String barrierId) throws IOException {
        return get(url("v1/barriers", barrierId, "front_rank").build(), FrontRankResponse.class).frontRank;
    }

    public UserBarrierRankingList getUserBarrierRankingList(String barrierId) throws IOException {
        return get(url("v1/barriers", barrierId, "rankings").build(), UserBarrierRankingList.class);
    }

    public UserBarrierScoreStatistics getUserBarrierLastScore(String barrierId) throws IOException {
        return get(url("v1/barriers", barrierId, "last_score").build(), UserBarrierScoreStatistics.class);
    }

    public void addMyBarrierProject(String barrierProjectId) throws IOException {
        HttpUrl url = url("v1/my_barrier_projects", barrierProjectId, null).build();
        call(new Request.Builder().url(url).post(RequestBody.create(JSON, "{}")).build(), null);
    }

    public MyBarrierItemSum getMyBarrierList(int pageNum, int limit, long appId) throws IOException {
        HttpUrl url = url("v1/my_barrier_projects", null, null)
                .addQueryParameter("page", String.valueOf(pageNum))
                .addQueryParameter("limit", String.valueOf(limit))
                .addQueryParameter("app_id", String.valueOf(appId)).build();
        return get(url, MyBarrierItemSum.class);
    }

    public AllBarrierItemSum getAllBarrierList(String catalogId, String keyWord, int pageNum, int limit,
                                               String createTime, boolean isCount, long appId) throws IOException {
        HttpUrl url = url("v1/barrier_projects", null, null)
                .addQueryParameter("barrier_catalog_id", catalogId)
                .addQueryParameter("key_word", keyWord)
                .addQueryParameter("page", String.valueOf(pageNum))
                .addQueryParameter("limit", String.valueOf(limit))
                .addQueryParameter("create_time", createTime)
                .addQueryParameter("is_count", String.valueOf(isCount))
                .addQueryParameter("app_id", String.valueOf(appId)).build();
        return get(url, AllBarrierItemSum.class);
    }

    private HttpUrl.Builder url(String path, String id, String tail) {
        HttpUrl.Builder builder = HttpUrl.get(ServiceConfig.getInstance().getGamingTestApiUrl())
                .newBuilder().addPathSegments(path);
        if (id != null) {
            builder.addPathSegment(id);
        }
        if (tail != null) {
            builder.addPathSegment(tail);
        }
        return builder;
    }

    private <T> T get(HttpUrl url, Class<T> type) throws IOException {
        return call(new Request.Builder().url(url).build(), type);
    }

    private <T> T call(Request request, Class<T> type) throws IOException {
        Response response = mClient.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException(request.method() + " " + request.url() + ": HTTP " + response.code());
            }
            return type == null ? null : mMapper.readValue(response.body().bytes(), type);
        } finally {
            response.close();
        }
    }
}
