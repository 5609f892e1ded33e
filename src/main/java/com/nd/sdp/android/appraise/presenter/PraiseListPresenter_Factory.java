/*
 * Gives Dagger new PraiseListPresenter instances. get() constructs a presenter and passes it
 * through the stored members injector, so the gateway repository is set before it is returned.
 * create() wraps an injector in a new factory.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PraiseListPresenter_Factory implements Factory<PraiseListPresenter> {
  private final MembersInjector<PraiseListPresenter> praiseListPresenterMembersInjector;

  public PraiseListPresenter_Factory(MembersInjector<PraiseListPresenter> praiseListPresenterMembersInjector) {
    // Checked only when assertions are enabled; otherwise a null injector is accepted.
    assert praiseListPresenterMembersInjector != null;
    this.praiseListPresenterMembersInjector = praiseListPresenterMembersInjector;
    if (Boolean.FALSE) {
      System.out.println(ImAppFix.class);
    }
  }

  @Override
  public PraiseListPresenter get() {
    // A new presenter is built on every call, and no instance is cached.
    return MembersInjectors.injectMembers(praiseListPresenterMembersInjector, new PraiseListPresenter());
  }

  public static Factory<PraiseListPresenter> create(MembersInjector<PraiseListPresenter> praiseListPresenterMembersInjector) {
    return new PraiseListPresenter_Factory(praiseListPresenterMembersInjector);
  }
}
