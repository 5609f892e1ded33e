/*
 * Wires the feedback SDK's objects with Dagger. The root component holds one FeedbackOperator for
 * its whole life, builds a fresh IError on each request, and uses both to fill a
 * FeedbackActivityPresenterImpl. plus() makes a screen-level component for each activity, whose
 * presenter is created once and shared between presenter() and the activity's injection. The inner
 * component reads the outer errorProvider, so the activity's IError comes from the same module.
 */
package com.nd.android.sdp.userfeedback.di.component;

import com.nd.android.sdp.userfeedback.di.module.FeedbackActivityModule;
import com.nd.android.sdp.userfeedback.di.module.FeedbackActivityModule_PresenterFactory;
import com.nd.android.sdp.userfeedback.di.module.UserFeedbackModule;
import com.nd.android.sdp.userfeedback.di.module.UserFeedbackModule_ErrorFactory;
import com.nd.android.sdp.userfeedback.di.module.UserFeedbackModule_OperatorFactory;
import com.nd.android.sdp.userfeedback.sdk.FeedbackOperator;
import com.nd.android.sdp.userfeedback.ui.activity.FeedbackActivity;
import com.nd.android.sdp.userfeedback.ui.activity.FeedbackActivity_MembersInjector;
import com.nd.android.sdp.userfeedback.ui.presenter.FeedbackActivityPresenter;
import com.nd.android.sdp.userfeedback.ui.presenter.impl.FeedbackActivityPresenterImpl;
import com.nd.android.sdp.userfeedback.ui.presenter.impl.FeedbackActivityPresenterImpl_MembersInjector;
import com.nd.ent.error.IError;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerUserFeedbackCmp implements UserFeedbackCmp {
  /**
   * Wrapped in ScopedProvider, so the module's operator() runs only on the first get() and later
   * calls return that same instance.
   */
  private Provider<FeedbackOperator> operatorProvider;

  private Provider<IError> errorProvider;

  private MembersInjector<FeedbackActivityPresenterImpl> feedbackActivityPresenterImplMembersInjector;

  private DaggerUserFeedbackCmp(UserFeedbackModule userFeedbackModule) {
    this.operatorProvider = ScopedProvider.create(UserFeedbackModule_OperatorFactory.create(userFeedbackModule));
    // Left unscoped: every injection calls module.error() again and gets a new IError.
    this.errorProvider = UserFeedbackModule_ErrorFactory.create(userFeedbackModule);
    this.feedbackActivityPresenterImplMembersInjector =
        FeedbackActivityPresenterImpl_MembersInjector.create(operatorProvider, errorProvider);
  }

  public static UserFeedbackCmp create() {
    return new DaggerUserFeedbackCmp(new UserFeedbackModule());
  }

  @Override
  public void inject(FeedbackActivityPresenterImpl presenter) {
    feedbackActivityPresenterImplMembersInjector.injectMembers(presenter);
  }

  @Override
  public FeedbackActivityCmp plus(FeedbackActivityModule module) {
    // A new inner component per call, so each call gets its own presenter.
    return new FeedbackActivityCmpImpl(module);
  }

  private final class FeedbackActivityCmpImpl implements FeedbackActivityCmp {
    private final Provider<FeedbackActivityPresenter> presenterProvider;

    private final MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

    private FeedbackActivityCmpImpl(FeedbackActivityModule feedbackActivityModule) {
      assert feedbackActivityModule != null;
      // Scoped to this inner component: the presenter is built once per screen, and presenter()
      // and inject() hand out that same one.
      this.presenterProvider = ScopedProvider.create(FeedbackActivityModule_PresenterFactory.create(feedbackActivityModule));
      this.feedbackActivityMembersInjector = FeedbackActivity_MembersInjector.create(errorProvider, presenterProvider);
    }

    @Override
    public FeedbackActivityPresenter presenter() {
      return presenterProvider.get();
    }

    @Override
    public FeedbackActivity inject(FeedbackActivity activity) {
      feedbackActivityMembersInjector.injectMembers(activity);
      // Returns the activity it filled so a caller can chain on it.
      return activity;
    }
  }
}
