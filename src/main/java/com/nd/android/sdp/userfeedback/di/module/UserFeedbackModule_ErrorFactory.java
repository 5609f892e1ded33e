/*
 * Hands Dagger the module's IError: each get() calls module.error() afresh, and a null result
 * throws NullPointerException with the message shown instead of being injected.
 */
package com.nd.android.sdp.userfeedback.di.module;

import com.nd.ent.error.IError;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserFeedbackModule_ErrorFactory implements Factory<IError> {
  private final UserFeedbackModule module;

  public UserFeedbackModule_ErrorFactory(UserFeedbackModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IError get() {
    return Preconditions.checkNotNull(
        module.error(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory the component uses when it builds its providers.
   */
  public static Factory<IError> create(UserFeedbackModule module) {
    return new UserFeedbackModule_ErrorFactory(module);
  }
}
