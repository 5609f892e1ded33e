/*
 * Dagger factory for BarrierDetailPresenter: each get call builds a new presenter by passing a
 * repository from its provider to the constructor and then runs the members injector on that
 * instance, so callers receive a fully injected object. The static create method is the usual way
 * to obtain the factory.
 */
package com.nd.sdp.android.gaming.presenter;

import com.nd.sdp.android.gaming.model.GamingRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarrierDetailPresenter_Factory implements Factory<BarrierDetailPresenter> {
  private final MembersInjector<BarrierDetailPresenter> membersInjector;

  private final Provider<GamingRepository> gamingRepositoryProvider;

  public BarrierDetailPresenter_Factory(
      MembersInjector<BarrierDetailPresenter> membersInjector,
      Provider<GamingRepository> gamingRepositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert gamingRepositoryProvider != null;
    this.gamingRepositoryProvider = gamingRepositoryProvider;
  }

  @Override
  public BarrierDetailPresenter get() {
    BarrierDetailPresenter instance = new BarrierDetailPresenter(gamingRepositoryProvider.get());
    // Field injection runs after construction, so mGamingRepository is assigned a second time by
    // the members injector, replacing the constructor value.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BarrierDetailPresenter> create(
      MembersInjector<BarrierDetailPresenter> membersInjector,
      Provider<GamingRepository> gamingRepositoryProvider) {
    return new BarrierDetailPresenter_Factory(membersInjector, gamingRepositoryProvider);
  }
}
