/*
 * Builds AppraisalDetailPresenter instances for the Dagger graph. get creates a presenter with its
 * no-argument constructor, then hands it to the stored members injector, which fills the
 * presenter's injected fields before it is returned.
 */
package com.nd.sdp.android.appraise.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppraisalDetailPresenter_Factory implements Factory<AppraisalDetailPresenter> {
  private final MembersInjector<AppraisalDetailPresenter> appraisalDetailPresenterMembersInjector;

  public AppraisalDetailPresenter_Factory(
      MembersInjector<AppraisalDetailPresenter> appraisalDetailPresenterMembersInjector) {
    assert appraisalDetailPresenterMembersInjector != null;
    this.appraisalDetailPresenterMembersInjector = appraisalDetailPresenterMembersInjector;
  }

  @Override
  public AppraisalDetailPresenter get() {
    // Each call builds a new presenter and nothing is cached, so every caller gets its own
    // instance with freshly provided repositories.
    return MembersInjectors.injectMembers(
        appraisalDetailPresenterMembersInjector, new AppraisalDetailPresenter());
  }

  public static Factory<AppraisalDetailPresenter> create(
      MembersInjector<AppraisalDetailPresenter> appraisalDetailPresenterMembersInjector) {
    return new AppraisalDetailPresenter_Factory(appraisalDetailPresenterMembersInjector);
  }
}
