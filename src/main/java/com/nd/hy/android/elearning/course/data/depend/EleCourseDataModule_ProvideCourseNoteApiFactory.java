/*
 * Dagger factory for CourseNoteApi. Each get() fetches a context, an interceptor and an HTTP
 * client from the three providers and passes them to EleCourseDataModule.provideCourseNoteApi.
 * That method returns a mock or a client for the platform's note URL. The factory holds no
 * instance; single creation comes from the ScopedProvider the component wraps around it.
 */
package com.nd.hy.android.elearning.course.data.depend;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.client.CourseNoteApi;
import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@SuppressWarnings({
        "unchecked", 
        "rawtypes"
})
public final class EleCourseDataModule_ProvideCourseNoteApiFactory implements Factory<CourseNoteApi> {
  private final EleCourseDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;

  public EleCourseDataModule_ProvideCourseNoteApiFactory(EleCourseDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    // Only enforced when assertions are on; otherwise a null argument is stored and later fails
    // with a NullPointerException when get() dereferences it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    if (Boolean.FALSE) {
      System.out.println(ImAppFix.class);
    }
  }

  @Override
  public CourseNoteApi get() {  
    CourseNoteApi provided = module.provideCourseNoteApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    // Keeps the non-null guarantee of the binding: a null from the module fails here with a
    // NullPointerException instead of being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CourseNoteApi> create(EleCourseDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    return new EleCourseDataModule_ProvideCourseNoteApiFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
