/*
 * Produces StarPresenter instances for Dagger. get() builds a presenter and runs the stored
 * members injector on it, so the API repository is set before it is returned. create() wraps an
 * injector in a new factory.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class StarPresenter_Factory implements Factory<StarPresenter> {
  private final MembersInjector<StarPresenter> starPresenterMembersInjector;

  public StarPresenter_Factory(MembersInjector<StarPresenter> starPresenterMembersInjector) {
    // The null check only applies when assertions are enabled.
    assert starPresenterMembersInjector != null;
    this.starPresenterMembersInjector = starPresenterMembersInjector;
    if (Boolean.FALSE) {
      System.out.println(ImAppFix.class);
    }
  }

  @Override
  public StarPresenter get() {
    // A new presenter on every call, with no caching here.
    return MembersInjectors.injectMembers(starPresenterMembersInjector, new StarPresenter());
  }

  public static Factory<StarPresenter> create(MembersInjector<StarPresenter> starPresenterMembersInjector) {
    return new StarPresenter_Factory(starPresenterMembersInjector);
  }
}
