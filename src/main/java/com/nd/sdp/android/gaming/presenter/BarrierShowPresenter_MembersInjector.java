/*
 * Injects the fields of a BarrierShowPresenter. injectMembers fills the inherited BasePresenter
 * fields through the supertype injector first, then sets mGamingRepository from its own provider.
 * Because the factory calls it after construction, the repository passed to the constructor is
 * overwritten here.
 */
package com.nd.sdp.android.gaming.presenter;

import com.nd.sdp.android.gaming.base.BasePresenter;
import com.nd.sdp.android.gaming.contract.BarrierShowView;
import com.nd.sdp.android.gaming.model.GamingRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarrierShowPresenter_MembersInjector implements MembersInjector<BarrierShowPresenter> {
  private final MembersInjector<BasePresenter<BarrierShowView>> supertypeInjector;

  private final Provider<GamingRepository> mGamingRepositoryProvider;

  public  BarrierShowPresenter_MembersInjector(
      MembersInjector<BasePresenter<BarrierShowView>> supertypeInjector, 
      Provider<GamingRepository> mGamingRepositoryProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mGamingRepositoryProvider != null;
    this.mGamingRepositoryProvider = mGamingRepositoryProvider;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  @Override
  public void injectMembers(BarrierShowPresenter instance) {
    // Throws an explicit NullPointerException before any injector is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
  }
    // Parent fields go first, so by the time the subclass field is set the BasePresenter state is
    // already injected.
    supertypeInjector.injectMembers(instance);
    // A second provider get(); unless the provider is scoped, this replaces the constructor's
    // repository with another one.
    instance.mGamingRepository = mGamingRepositoryProvider.get();
  }

  public static MembersInjector<BarrierShowPresenter> create(
      MembersInjector<BasePresenter<BarrierShowView>> supertypeInjector, 
      Provider<GamingRepository> mGamingRepositoryProvider) {
    return new BarrierShowPresenter_MembersInjector(
        supertypeInjector, mGamingRepositoryProvider);
  }
}
