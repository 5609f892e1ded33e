/*
 * Builds BarrierResultPresenter objects for the dependency graph. get() asks the repository
 * provider for a GamingRepository and passes it to the constructor. It then hands the new object
 * to the members injector, so field injection runs after construction. The static create method
 * wires the two collaborators in.
 */
package com.nd.sdp.android.gaming.presenter;

import com.nd.sdp.android.gaming.model.GamingRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarrierResultPresenter_Factory implements Factory<BarrierResultPresenter> {
  private final MembersInjector<BarrierResultPresenter> membersInjector;

  private final Provider<GamingRepository> gamingRepositoryProvider;

  public  BarrierResultPresenter_Factory(
      MembersInjector<BarrierResultPresenter> membersInjector, 
      Provider<GamingRepository> gamingRepositoryProvider) {
    // These null checks run only when assertions are enabled; otherwise a null argument shows up
    // as a NullPointerException on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert gamingRepositoryProvider != null;
    this.gamingRepositoryProvider = gamingRepositoryProvider;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  @Override
  public BarrierResultPresenter get() {
    // Every call builds a new presenter and calls the provider again, so this factory caches
    // nothing.
    BarrierResultPresenter instance = new BarrierResultPresenter(gamingRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BarrierResultPresenter> create(
      MembersInjector<BarrierResultPresenter> membersInjector, 
      Provider<GamingRepository> gamingRepositoryProvider) {
    return new BarrierResultPresenter_Factory(
        membersInjector, gamingRepositoryProvider);
  }
}
