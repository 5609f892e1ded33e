/*
 * Hands Dagger the module's FeedbackOperator, refusing a null with a NullPointerException; the
 * component wraps it in a ScopedProvider, so get() reaches the module only once.
 */
package com.nd.android.sdp.userfeedback.di.module;

import com.nd.android.sdp.userfeedback.sdk.FeedbackOperator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserFeedbackModule_OperatorFactory implements Factory<FeedbackOperator> {
  private final UserFeedbackModule module;

  public UserFeedbackModule_OperatorFactory(UserFeedbackModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FeedbackOperator get() {
    return Preconditions.checkNotNull(
        module.operator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory; the component calls it once while it is being built.
   */
  public static Factory<FeedbackOperator> create(UserFeedbackModule module) {
    return new UserFeedbackModule_OperatorFactory(module);
  }
}
