/*
 * Supplies three Retrofit REST clients, one per back-end endpoint, plus the log they share. Each
 * client uses a text-or-JSON converter, basic logging and QaErrorHandler. QaErrorHandler turns
 * every Retrofit failure into a BizException, carrying a message for the user where one can be
 * found. Every provide call builds a new RestAdapter; sharing comes only from the component's
 * scoped providers.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.commons.data.TextOrJsonConverter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.service.exception.LocalErrMessageWrapper;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;
import com.nd.app.factory.chinesepropertyedu.R;

import java.util.Map;

import dagger.Module;
import dagger.Provides;
import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;

/**
 * 问答服务接口：三个后台地址，JSON（Jackson）收发，服务错误转为 BizException
 */
@Module
public class DataClientModule {

    public static final String QA_API = "http://elearning-qa-api.example";
    public static final String QA_WEB = "http://elearning-qa-gateway.example";
    public static final String MY_STUDY_API = "http://elearning-mystudy-api.example";

    /**
     * One log instance serves all three adapters and is also handed out for injection.
     */
    private final RestAdapter.Log mLog = new AndroidLog("EleQa");

    @Provides
    public RestAdapter.Log provideLog() {
        return mLog;
    }

    @Provides
    public ClientApi provideClientApi() {
        return build(QA_API).create(ClientApi.class);
    }

    @Provides
    public WebClientApi provideWebClientApi() {
        return build(QA_WEB).create(WebClientApi.class);
    }

    @Provides
    public MyStudyClientApi provideMyStudyClientApi() {
        return build(MY_STUDY_API).create(MyStudyClientApi.class);
    }

    private RestAdapter build(String endpoint) {
        // BASIC logging records the request method and URL, and the response status and timing,
        // but not headers or bodies.
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setConverter(new TextOrJsonConverter())
                .setErrorHandler(new QaErrorHandler())
                .setLog(mLog)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * 服务错误：有错误码时取本地化文案（无则用服务端文案），网络错误给出网络提示
     */
    static class QaErrorHandler implements ErrorHandler {
        @Override
        public Throwable handleError(RetrofitError cause) {
            // A network failure always gets the local network message, whatever its cause.
            if (cause.getKind() == RetrofitError.Kind.NETWORK) {
                return new BizException(cause.getKind(), AppContextUtil.getString(R.string.ele_qa_network_error));
            }
            if (cause.getKind() == RetrofitError.Kind.HTTP) {
                Map error = null;
                // getBodyAs fails when the body can't be converted. The catch leaves error null,
                // so handling goes on with no server code or message.
                try {
                    error = (Map) cause.getBodyAs(Map.class);
                } catch (RuntimeException e) {
                    // the body is not a JSON error
                }
                Object code = error == null ? null : error.get("code");
                // A local message for the code takes priority over the server's own text. A code
                // that is not a string is looked up as null.
                String message = LocalErrMessageWrapper.findLocalErrMessage(code instanceof String ? (String) code : null);
                if (message == null && error != null && error.get("message") instanceof String) {
                    message = (String) error.get("message");
                }
                // For example, a 400 response with body {"code":"X","message":"m"} gives
                // BizException(400, the local text for "X" if one exists, otherwise "m").
                return new BizException(cause.getResponse().getStatus(), message);
            }
            // Other kinds, such as conversion or unexpected errors, carry the kind and no message.
            return new BizException(cause.getKind(), null);
        }
    }
}
