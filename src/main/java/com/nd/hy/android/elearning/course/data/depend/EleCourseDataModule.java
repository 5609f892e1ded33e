/*
 * Supplies the course data bindings to Dagger: an application context, a request interceptor, an
 * HTTP client and four API interfaces. For each API, the CoursePlatform picks either a mock built
 * from the context or a Retrofit client from ClientApiGenerator. A real client uses a platform URL
 * plus the shared interceptor and HTTP client. Within one component each @Singleton method is
 * called once.
 */
package com.nd.hy.android.elearning.course.data.depend;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.client.AuxoCourseApi;
import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.ClientApiGenerator;
import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;
import com.nd.hy.android.elearning.course.data.client.CourseTimerApi;
import com.nd.hy.android.elearning.course.data.config.CoursePlatform;
import com.nd.hy.android.elearning.course.data.config.EleCoursePlatform;
import com.nd.hy.android.elearning.course.data.mock.MockAuxoCourseApi;
import com.nd.hy.android.elearning.course.data.mock.MockClientApi;
import com.nd.hy.android.elearning.course.data.mock.MockCourseNoteApi;
import com.nd.hy.android.elearning.course.data.mock.MockCourseTimerApi;
import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EleCourseDataModule {
    private Context mContext;
    private RequestInterceptor mInterceptor;
    private Client mClient;
    /**
     * Both constructors overwrite this default with their platform argument. The field is public,
     * so a later change reaches only APIs the component has not yet created.
     */
    public CoursePlatform mPlatform = EleCoursePlatform.MOCK;

    public EleCourseDataModule(Context context, CoursePlatform platform, Client client) {
        // Keeps the application context rather than the one passed in, so the module does not hold
        // a short-lived context such as an activity.
        mContext = context.getApplicationContext();
        mClient = client;
        mPlatform = platform;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * The three-argument constructor leaves mInterceptor null, which makes
     * provideRequestInterceptor fall back to its own interceptor.
     */
    public EleCourseDataModule(Context context, CoursePlatform platform, Client client, RequestInterceptor interceptor) {
        mContext = context.getApplicationContext();
        mClient = client;
        mInterceptor = interceptor;
        mPlatform = platform;
    }

    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }


    @Provides
    @Singleton
    public ClientApi provideClientApi(Context context, RequestInterceptor interceptor, Client httpClient) {
        // isMock() is read when the API is first requested. The real ClientApi uses getBaseUrl(),
        // while the note, timer and course APIs below use getNoteUrl(), getTimerUrl() and
        // getAuxoCourseUrl().
        return mPlatform.isMock() ? new MockClientApi(context) : ClientApiGenerator.buildApi(ClientApi.class, mPlatform.getBaseUrl(), interceptor, httpClient);
    }

    @Provides
    @Singleton
    public CourseNoteApi provideCourseNoteApi(Context context, RequestInterceptor interceptor, Client httpClient) {
        return mPlatform.isMock() ? new MockCourseNoteApi(context) : ClientApiGenerator.buildApi(CourseNoteApi.class, mPlatform.getNoteUrl(), interceptor, httpClient);
    }

    @Provides
    @Singleton
    public CourseTimerApi provideCourseTimerApi(Context context, RequestInterceptor interceptor, Client httpClient) {
        return mPlatform.isMock() ? new MockCourseTimerApi(context) : ClientApiGenerator.buildApi(CourseTimerApi.class, mPlatform.getTimerUrl(), interceptor, httpClient);
    }

    @Provides
    @Singleton
    public AuxoCourseApi provideAuxoCourseApi(Context context, RequestInterceptor interceptor, Client httpClient) {
        return mPlatform.isMock() ? new MockAuxoCourseApi(context) : ClientApiGenerator.buildApi(AuxoCourseApi.class, mPlatform.getAuxoCourseUrl(), interceptor, httpClient);
    }


    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // Returns the interceptor given to the four-argument constructor; otherwise it returns one
        // whose intercept adds nothing, so requests go out unchanged.
        if (mInterceptor != null)
            return mInterceptor;
        else {
            return new RequestInterceptor() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(ImAppFix.class);
                    }
                }

                @Override
                public void intercept(RequestFacade request) {

                }
            };
        }
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        // Returns the client given at construction; every real API shares it.
        return mClient;
    }
}
