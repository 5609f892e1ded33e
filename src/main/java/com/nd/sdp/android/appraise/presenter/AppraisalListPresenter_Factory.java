/*
 * Builds AppraisalListPresenter instances for the Dagger graph. get constructs a presenter and
 * runs the stored members injector on it, so both repository fields are set before the presenter
 * is returned.
 */
package com.nd.sdp.android.appraise.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppraisalListPresenter_Factory implements Factory<AppraisalListPresenter> {
  private final MembersInjector<AppraisalListPresenter> appraisalListPresenterMembersInjector;

  public AppraisalListPresenter_Factory(
      MembersInjector<AppraisalListPresenter> appraisalListPresenterMembersInjector) {
    assert appraisalListPresenterMembersInjector != null;
    this.appraisalListPresenterMembersInjector = appraisalListPresenterMembersInjector;
  }

  @Override
  public AppraisalListPresenter get() {
    // A new presenter is made on every call; this factory keeps no instance of its own.
    return MembersInjectors.injectMembers(
        appraisalListPresenterMembersInjector, new AppraisalListPresenter());
  }

  public static Factory<AppraisalListPresenter> create(
      MembersInjector<AppraisalListPresenter> appraisalListPresenterMembersInjector) {
    return new AppraisalListPresenter_Factory(appraisalListPresenterMembersInjector);
  }
}
