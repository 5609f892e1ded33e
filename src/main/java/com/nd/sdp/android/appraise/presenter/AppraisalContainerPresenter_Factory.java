/*
 * Dagger factory that builds AppraisalContainerPresenter. get creates a new presenter with its
 * no-argument constructor and then runs the members injector on it, so each call returns a fresh
 * instance with both repository fields set. create is a static shortcut that wraps a given
 * injector in this factory.
 */
package com.nd.sdp.android.appraise.presenter;

import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppraisalContainerPresenter_Factory implements Factory<AppraisalContainerPresenter> {
  private final MembersInjector<AppraisalContainerPresenter> appraisalContainerPresenterMembersInjector;

  public AppraisalContainerPresenter_Factory(
      MembersInjector<AppraisalContainerPresenter> appraisalContainerPresenterMembersInjector) {
    assert appraisalContainerPresenterMembersInjector != null;
    this.appraisalContainerPresenterMembersInjector = appraisalContainerPresenterMembersInjector;
    if (Boolean.FALSE) {
      System.out.println(ImAppFix.class);
    }
  }

  @Override
  public AppraisalContainerPresenter get() {
    // The presenter is constructed first and injected second, so its repositories are still null
    // inside its constructor.
    return MembersInjectors.injectMembers(
        appraisalContainerPresenterMembersInjector, new AppraisalContainerPresenter());
  }

  public static Factory<AppraisalContainerPresenter> create(
      MembersInjector<AppraisalContainerPresenter> appraisalContainerPresenterMembersInjector) {
    return new AppraisalContainerPresenter_Factory(appraisalContainerPresenterMembersInjector);
  }
}
