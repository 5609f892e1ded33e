/*
 * Dagger factory for AuxoCourseApi. Each get() reads a context, an interceptor and an HTTP client
 * from its three providers and passes them to EleCourseDataModule.provideAuxoCourseApi. It keeps
 * no instance itself, so repeated get() calls ask the module again; the component caches the
 * result by wrapping this factory in a ScopedProvider.
 */
package com.nd.hy.android.elearning.course.data.depend;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.client.AuxoCourseApi;
import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@SuppressWarnings({
        "unchecked", 
        "rawtypes"
})
public final class EleCourseDataModule_ProvideAuxoCourseApiFactory implements Factory<AuxoCourseApi> {
  private final EleCourseDataModule module;
  private final Provider<Context> contextProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<Client> clientProvider;

  public EleCourseDataModule_ProvideAuxoCourseApiFactory(EleCourseDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    // These asserts run only with assertions enabled; otherwise a null here surfaces as a
    // NullPointerException on the first get().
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
  public AuxoCourseApi get() {  
    AuxoCourseApi provided = module.provideAuxoCourseApi(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    // Enforces the non-null contract: a module returning null fails here with a
    // NullPointerException instead of reaching injection.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AuxoCourseApi> create(EleCourseDataModule module, Provider<Context> contextProvider, Provider<RequestInterceptor> interceptorProvider, Provider<Client> clientProvider) {  
    return new EleCourseDataModule_ProvideAuxoCourseApiFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
