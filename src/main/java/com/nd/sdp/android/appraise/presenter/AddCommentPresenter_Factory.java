/*
 * Dagger factory that creates a new AddCommentPresenter on each get call and fills its repository
 * field through the stored members injector.
 */
package com.nd.sdp.android.appraise.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AddCommentPresenter_Factory implements Factory<AddCommentPresenter> {
  private final MembersInjector<AddCommentPresenter> addCommentPresenterMembersInjector;

  public AddCommentPresenter_Factory(
      MembersInjector<AddCommentPresenter> addCommentPresenterMembersInjector) {
    // Checked only when Java assertions are enabled at run time.
    assert addCommentPresenterMembersInjector != null;
    this.addCommentPresenterMembersInjector = addCommentPresenterMembersInjector;
  }

  @Override
  public AddCommentPresenter get() {
    // injectMembers sets the fields and returns the same instance it received.
    return MembersInjectors.injectMembers(
        addCommentPresenterMembersInjector, new AddCommentPresenter());
  }

  public static Factory<AddCommentPresenter> create(
      MembersInjector<AddCommentPresenter> addCommentPresenterMembersInjector) {
    return new AddCommentPresenter_Factory(addCommentPresenterMembersInjector);
  }
}
