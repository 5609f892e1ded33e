/*
 * Builds Retrofit 1 service proxies for the API and gateway hosts, reading both from AppConfig at
 * call time. Every proxy shares one pipeline: MacClient adds an Authorization header when a user
 * is logged in, Gson converts bodies, and the error handler turns each RetrofitError into a
 * SysException carrying the HTTP status. A new adapter and client are built on every call, so host
 * changes made by AppConfig.init apply to proxies created afterwards.
 */
package com.nd.hy.android.elearning.specialtycourse.request.depend;

import com.nd.hy.android.elearning.specialtycourse.config.AppConfig;
import com.nd.hy.android.elearning.specialtycourse.request.ClientApi;
import com.nd.hy.android.elearning.specialtycourse.request.ElearningGateWayApi;
import com.nd.hy.android.elearning.specialtycourse.request.exception.SysException;
import com.nd.hy.android.elearning.specialtycourse.utils.AuthUtils;
import com.nd.hy.android.elearning.specialtycourse.utils.RetrofitUtil;
import com.nd.smartcan.accountclient.UCManager;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.GsonConverter;

/**
 * 专业课程的服务客户端：请求带上登录用户的 MAC 签名，服务错误转为 SysException
 */
public class BizClient {

    public static ClientApi getClientApi() {
        return build(AppConfig.getApiHost()).create(ClientApi.class);
    }

    /** 学期等专业课程服务 */
    public static ClientApi getSpecialtyCourseServiceApi() {
        return getClientApi();
    }

    /**
     * Unlike the other factories this one is an instance method, so callers need a BizClient
     * object.
     */
    public ElearningGateWayApi getElearningGateWayApi() {
        return build(AppConfig.getGatewayHost()).create(ElearningGateWayApi.class);
    }

    private static RestAdapter build(String endpoint) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new MacClient())
                .setConverter(new GsonConverter(new com.google.gson.Gson()))
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        Response response = cause.getResponse();
                        // A network failure has no response, so the state is 0 rather than an HTTP
                        // status such as 404.
                        return new SysException(response == null ? 0 : response.getStatus(), cause.getMessage(), cause);
                    }
                })
                .build();
    }

    private static class MacClient implements Client {
        private final Client mClient = new UrlConnectionClient();

        @Override
        public Response execute(Request request) throws IOException {
            // With no current user the request goes out unsigned and unchanged.
            if (UCManager.getInstance().getCurrentUser() == null) {
                return mClient.execute(request);
            }
            URI uri = URI.create(request.getUrl());
            // The signed path keeps the raw, still-encoded path and query exactly as sent, for
            // example /v1/specialty_plans/p1/terms?user_id=u1, and leaves out the scheme and host.
            String path = uri.getRawQuery() == null ? uri.getRawPath() : uri.getRawPath() + "?" + uri.getRawQuery();
            List<Header> headers = new ArrayList<>(request.getHeaders());
            headers.add(new Header("Authorization", RetrofitUtil.genAuthorization(request.getMethod(), path,
                    uri.getAuthority(), AuthUtils.getAccessToken(), AuthUtils.getMacKey())));
            return mClient.execute(new Request(request.getMethod(), request.getUrl(), headers, request.getBody()));
        }
    }
}
