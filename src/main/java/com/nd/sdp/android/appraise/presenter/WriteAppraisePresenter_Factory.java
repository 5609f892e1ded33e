/*
 * Hands Dagger new WriteAppraisePresenter instances. get() constructs one and applies the stored
 * members injector, so both repository fields are set before the presenter is returned. create()
 * wraps an injector in a new factory.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WriteAppraisePresenter_Factory implements Factory<WriteAppraisePresenter> {
  private final MembersInjector<WriteAppraisePresenter> writeAppraisePresenterMembersInjector;

  public WriteAppraisePresenter_Factory(MembersInjector<WriteAppraisePresenter> writeAppraisePresenterMembersInjector) {
    // The assert only runs with assertions enabled, so a null injector can otherwise be kept.
    assert writeAppraisePresenterMembersInjector != null;
    this.writeAppraisePresenterMembersInjector = writeAppraisePresenterMembersInjector;
    if (Boolean.FALSE) {
      System.out.println(ImAppFix.class);
    }
  }

  @Override
  public WriteAppraisePresenter get() {
    // A new presenter is built on every call, and none is reused by this factory.
    return MembersInjectors.injectMembers(writeAppraisePresenterMembersInjector, new WriteAppraisePresenter());
  }

  public static Factory<WriteAppraisePresenter> create(MembersInjector<WriteAppraisePresenter> writeAppraisePresenterMembersInjector) {
    return new WriteAppraisePresenter_Factory(writeAppraisePresenterMembersInjector);
  }
}
