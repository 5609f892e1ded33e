/*
 * Wires the course data layer for Dagger. A Builder takes an EleCourseDataModule, build() creates
 * the component, and initialize() builds one provider per module binding. The context, interceptor
 * and HTTP client providers come first because all four API providers read those three. The API
 * providers then feed a members injector that fills CourseServiceManager. Every provider is
 * wrapped in ScopedProvider, so each binding is created on its first get() and this component
 * returns that same instance afterwards.
 */
package com.nd.hy.android.elearning.course.data.depend;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.client.AuxoCourseApi;
import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;
import com.nd.hy.android.elearning.course.data.client.CourseTimerApi;
import com.nd.hy.android.elearning.course.data.store.CourseServiceManager;
import com.nd.hy.android.elearning.course.data.store.CourseServiceManager_MembersInjector;
import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerProEleDataComponent implements ProEleDataComponent {
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<Context> provideGlobalContextProvider;
  private Provider<Client> provideOkHttpClientProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private Provider<CourseNoteApi> provideCourseNoteApiProvider;
  private Provider<AuxoCourseApi> provideAuxoCourseApiProvider;
  private Provider<CourseTimerApi> provideCourseTimerApiProvider;
  private MembersInjector<CourseServiceManager> courseServiceManagerMembersInjector;

  private DaggerProEleDataComponent(Builder builder) {  
    // Checked only when assertions are enabled; build() is the only caller and always passes its
    // own builder.
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(ImAppFix.class);
    }
  }

  public static Builder builder() {  
    return new Builder();
  }

  // Order matters: each provider must be assigned before a later factory captures it. Otherwise
  // the API factories would hold null providers and throw NullPointerException on get().
  private void initialize(final Builder builder) {  
    this.provideGlobalContextProvider = ScopedProvider.create(EleCourseDataModule_ProvideGlobalContextFactory.create(builder.eleCourseDataModule));

    this.provideRequestInterceptorProvider = ScopedProvider.create(EleCourseDataModule_ProvideRequestInterceptorFactory.create(builder.eleCourseDataModule));

    this.provideOkHttpClientProvider = ScopedProvider.create(EleCourseDataModule_ProvideOkHttpClientFactory.create(builder.eleCourseDataModule));

    this.provideClientApiProvider = ScopedProvider.create(EleCourseDataModule_ProvideClientApiFactory.create(builder.eleCourseDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));

    this.provideCourseNoteApiProvider = ScopedProvider.create(EleCourseDataModule_ProvideCourseNoteApiFactory.create(builder.eleCourseDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));

    this.provideAuxoCourseApiProvider = ScopedProvider.create(EleCourseDataModule_ProvideAuxoCourseApiFactory.create(builder.eleCourseDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));

    this.provideCourseTimerApiProvider = ScopedProvider.create(EleCourseDataModule_ProvideCourseTimerApiFactory.create(builder.eleCourseDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));

    // The noOp supertype injector means only CourseServiceManager's own injected members are set,
    // from the ClientApi, CourseNoteApi, AuxoCourseApi and CourseTimerApi providers in that order.
    this.courseServiceManagerMembersInjector = CourseServiceManager_MembersInjector.create(MembersInjectors.<CourseServiceManager>noOp(), provideClientApiProvider, provideCourseNoteApiProvider, provideAuxoCourseApiProvider, provideCourseTimerApiProvider);
  }

  @Override
  public void inject(CourseServiceManager courseServiceManager) {  
    // Injecting several managers gives them the same API instances, because the scoped providers
    // cache what they first produced.
    courseServiceManagerMembersInjector.injectMembers(courseServiceManager);
  }

  public static final class Builder {
    private EleCourseDataModule eleCourseDataModule;
  
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(ImAppFix.class);
      }
    }
  
    /**
     * Fails fast with IllegalStateException when eleCourseDataModule(...) was never called, since
     * every binding comes from that module.
     */
    public ProEleDataComponent build() {  
      if (eleCourseDataModule == null) {
        throw new IllegalStateException("eleCourseDataModule must be set");
      }
      return new DaggerProEleDataComponent(this);
    }
  
    /**
     * Rejects null at once; calling this again replaces the module set earlier.
     */
    public Builder eleCourseDataModule(EleCourseDataModule eleCourseDataModule) {  
      if (eleCourseDataModule == null) {
        throw new NullPointerException("eleCourseDataModule");
      }
      this.eleCourseDataModule = eleCourseDataModule;
      return this;
    }
  }
}
