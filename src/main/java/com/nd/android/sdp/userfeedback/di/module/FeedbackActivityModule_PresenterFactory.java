/*
 * Dagger factory that adapts FeedbackActivityModule.presenter() to the Factory interface: each
 * get() asks the module for a presenter and turns a null result into an error.
 */
package com.nd.android.sdp.userfeedback.di.module;

import com.nd.android.sdp.userfeedback.ui.presenter.FeedbackActivityPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackActivityModule_PresenterFactory implements Factory<FeedbackActivityPresenter> {
  private final FeedbackActivityModule module;

  public FeedbackActivityModule_PresenterFactory(FeedbackActivityModule module) {  
    // The assert only checks when assertions are enabled; otherwise a null module fails later,
    // inside get().
    assert module != null;
    this.module = module;
    // never runs; only keeps a reference to Hack
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public FeedbackActivityPresenter get() {  
    return Preconditions.checkNotNull(
        module.presenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that builds a factory around the given module.
   */
  public static Factory<FeedbackActivityPresenter> create(FeedbackActivityModule module) {  
    return new FeedbackActivityModule_PresenterFactory(module);
  }
}
