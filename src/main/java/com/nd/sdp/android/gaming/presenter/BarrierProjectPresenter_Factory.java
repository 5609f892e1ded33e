/*
 * Dagger factory for BarrierProjectPresenter: each get call builds a new presenter by passing a
 * repository from its provider to the constructor, which also reads the app id, and then runs the
 * members injector on that instance. The static create method is the usual way to obtain the
 * factory.
 */
package com.nd.sdp.android.gaming.presenter;

import com.nd.sdp.android.gaming.model.GamingRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarrierProjectPresenter_Factory implements Factory<BarrierProjectPresenter> {
  private final MembersInjector<BarrierProjectPresenter> membersInjector;

  private final Provider<GamingRepository> gamingRepositoryProvider;

  public BarrierProjectPresenter_Factory(
      MembersInjector<BarrierProjectPresenter> membersInjector,
      Provider<GamingRepository> gamingRepositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert gamingRepositoryProvider != null;
    this.gamingRepositoryProvider = gamingRepositoryProvider;
  }

  @Override
  public BarrierProjectPresenter get() {
    BarrierProjectPresenter instance = new BarrierProjectPresenter(gamingRepositoryProvider.get());
    // Field injection runs after construction, so mGamingRepository is assigned a second time by
    // the members injector, replacing the constructor value.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BarrierProjectPresenter> create(
      MembersInjector<BarrierProjectPresenter> membersInjector,
      Provider<GamingRepository> gamingRepositoryProvider) {
    return new BarrierProjectPresenter_Factory(membersInjector, gamingRepositoryProvider);
  }
}
