/*
 * Creates BarrierShowPresenter objects. get() constructs the presenter with a GamingRepository
 * from the provider and then runs the members injector on it, so constructor injection always
 * happens before field injection. create is the static way to build the factory from its two
 * collaborators.
 */
package com.nd.sdp.android.gaming.presenter;

import com.nd.sdp.android.gaming.model.GamingRepository;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarrierShowPresenter_Factory implements Factory<BarrierShowPresenter> {
  private final MembersInjector<BarrierShowPresenter> membersInjector;

  private final Provider<GamingRepository> gamingRepositoryProvider;

  public  BarrierShowPresenter_Factory(
      MembersInjector<BarrierShowPresenter> membersInjector, 
      Provider<GamingRepository> gamingRepositoryProvider) {
    // These checks are active only when assertions are enabled; otherwise a null collaborator
    // fails later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert gamingRepositoryProvider != null;
    this.gamingRepositoryProvider = gamingRepositoryProvider;
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }

  @Override
  public BarrierShowPresenter get() {
    // No caching: each get() produces a new presenter and a new provider call.
    BarrierShowPresenter instance = new BarrierShowPresenter(gamingRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BarrierShowPresenter> create(
      MembersInjector<BarrierShowPresenter> membersInjector, 
      Provider<GamingRepository> gamingRepositoryProvider) {
    return new BarrierShowPresenter_Factory(
        membersInjector, gamingRepositoryProvider);
  }
}
