/*
 * Builds the page component. One scoped provider of DataLayer feeds the injectors for BaseFragment
 * and BaseDialogFragment, so every injected page shares the same DataLayer. That DataLayer is made
 * on the first injection, not when the component is built.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment_MembersInjector;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Component giving the pages one shared data layer; build it with builder().
 */
public final class DaggerProAppComponent implements AppComponent {
  private Provider<DataLayer> provideDataLayerProvider;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<BaseDialogFragment> baseDialogFragmentMembersInjector;

  private DaggerProAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // ScopedProvider calls the factory once and returns that same result afterwards. The builder
    // is captured, so its module is read on that first call.
    this.provideDataLayerProvider = ScopedProvider.create(new Factory<DataLayer>() {
      @Override
      public DataLayer get() {
        return builder.dataLayerModule.provideDataLayer();
      }
    });
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(provideDataLayerProvider);
    this.baseDialogFragmentMembersInjector = BaseDialogFragment_MembersInjector.create(provideDataLayerProvider);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BaseDialogFragment fragment) {
    baseDialogFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
    }

    public AppComponent build() {
      // Builder has no setter, so the module here is always a new DataLayerModule.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }
  }
}
