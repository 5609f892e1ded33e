/*
 * Dagger factory that builds an AddAppraisalPresenter with its no-argument constructor and then
 * fills its fields through the stored members injector.
 */
package com.nd.sdp.android.appraise.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AddAppraisalPresenter_Factory implements Factory<AddAppraisalPresenter> {
  private final MembersInjector<AddAppraisalPresenter> addAppraisalPresenterMembersInjector;

  public AddAppraisalPresenter_Factory(
      MembersInjector<AddAppraisalPresenter> addAppraisalPresenterMembersInjector) {
    // This null check runs only when Java assertions are enabled.
    assert addAppraisalPresenterMembersInjector != null;
    this.addAppraisalPresenterMembersInjector = addAppraisalPresenterMembersInjector;
  }

  @Override
  public AddAppraisalPresenter get() {
    // Each get call creates a fresh presenter; injectMembers hands back that same instance once
    // its repository field is set.
    return MembersInjectors.injectMembers(
        addAppraisalPresenterMembersInjector, new AddAppraisalPresenter());
  }

  public static Factory<AddAppraisalPresenter> create(
      MembersInjector<AddAppraisalPresenter> addAppraisalPresenterMembersInjector) {
    return new AddAppraisalPresenter_Factory(addAppraisalPresenterMembersInjector);
  }
}
