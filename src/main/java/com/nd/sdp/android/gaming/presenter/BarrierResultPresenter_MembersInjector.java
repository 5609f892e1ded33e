/*
 * Performs field injection on a BarrierResultPresenter. injectMembers first delegates to the
 * BasePresenter injector for inherited fields, then assigns mGamingRepository from its own
 * provider. The factory calls it right after the constructor, so the field the constructor set is
 * replaced by this provider's value.
 */
package com.nd.sdp.android.gaming.presenter;

import com.nd.sdp.android.gaming.base.BasePresenter;
import com.nd.sdp.android.gaming.contract.BarrierResultView;
import com.nd.sdp.android.gaming.model.GamingRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarrierResultPresenter_MembersInjector implements MembersInjector<BarrierResultPresenter> {
  private final MembersInjector<BasePresenter<BarrierResultView>> supertypeInjector;

  private final Provider<GamingRepository> mGamingRepositoryProvider;

  public  BarrierResultPresenter_MembersInjector(
      MembersInjector<BasePresenter<BarrierResultView>> supertypeInjector, 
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
  public void injectMembers(BarrierResultPresenter instance) {
    // Fails at once with an explicit message rather than later on a dereference inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
  }
    // Base-class fields are filled before the subclass field, keeping parent-first order.
    supertypeInjector.injectMembers(instance);
    // Calls get() a second time, so an unscoped provider yields a different GamingRepository than
    // the one the constructor received.
    instance.mGamingRepository = mGamingRepositoryProvider.get();
  }

  public static MembersInjector<BarrierResultPresenter> create(
      MembersInjector<BasePresenter<BarrierResultView>> supertypeInjector, 
      Provider<GamingRepository> mGamingRepositoryProvider) {
    return new BarrierResultPresenter_MembersInjector(
        supertypeInjector, mGamingRepositoryProvider);
  }
}
