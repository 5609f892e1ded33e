/*
 * Builds the graph that fills injected fields of the base activity, base fragment, course data
 * provider and share plugin. Builder supplies an ElearningModule, or a new one by default.
 * initialize wires one scoped ElearningDataLayer provider into all four member injectors, so every
 * object injected through one component instance shares the same data layer. Each inject call only
 * delegates to its injector.
 */
package com.nd.hy.android.elearning.depend;

import com.nd.hy.android.elearning.data.ElearningDataLayer;
import com.nd.hy.android.elearning.view.base.BaseEleActivity;
import com.nd.hy.android.elearning.view.base.BaseEleActivity_MembersInjector;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.base.BaseEleFragment_MembersInjector;
import com.nd.hy.android.elearning.view.course.ElePlatformDataProvider;
import com.nd.hy.android.elearning.view.course.ElePlatformDataProvider_MembersInjector;
import com.nd.hy.android.elearning.view.course.plugin.CsSharePlugin;
import com.nd.hy.android.elearning.view.course.plugin.CsSharePlugin_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProElearningModule implements ProElearningModule {
  private Provider<ElearningDataLayer> provideDataLayerProvider;

  private MembersInjector<BaseEleActivity> baseEleActivityMembersInjector;

  private MembersInjector<BaseEleFragment> baseEleFragmentMembersInjector;

  private MembersInjector<ElePlatformDataProvider> elePlatformDataProviderMembersInjector;

  private MembersInjector<CsSharePlugin> csSharePluginMembersInjector;

  /**
   * Only reached through Builder.build, which makes sure elearningModule is set before initialize
   * reads it.
   */
  private DaggerProElearningModule(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ProElearningModule create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // ScopedProvider caches the first value from the module's factory, so the data layer is
    // created once per component rather than once per inject call.
    this.provideDataLayerProvider =
        ScopedProvider.create(ElearningModule_ProvideDataLayerFactory.create(builder.elearningModule));

    // noOp means no supertype fields are injected before this class's own fields; the same holds
    // for the three injectors below.
    this.baseEleActivityMembersInjector =
        BaseEleActivity_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);

    this.baseEleFragmentMembersInjector =
        BaseEleFragment_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);

    this.elePlatformDataProviderMembersInjector =
        ElePlatformDataProvider_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);

    this.csSharePluginMembersInjector =
        CsSharePlugin_MembersInjector.create(MembersInjectors.noOp(), provideDataLayerProvider);
  }

  @Override
  public void inject(BaseEleActivity baseEleActivity) {
    baseEleActivityMembersInjector.injectMembers(baseEleActivity);
  }

  @Override
  public void inject(BaseEleFragment baseEleFragment) {
    baseEleFragmentMembersInjector.injectMembers(baseEleFragment);
  }

  @Override
  public void inject(ElePlatformDataProvider elePlatformDataProvider) {
    elePlatformDataProviderMembersInjector.injectMembers(elePlatformDataProvider);
  }

  @Override
  public void inject(CsSharePlugin csSharePlugin) {
    csSharePluginMembersInjector.injectMembers(csSharePlugin);
  }

  public static final class Builder {
    private ElearningModule elearningModule;

    private Builder() {}

    public ProElearningModule build() {
      // An unset module falls back to a default instance, so create() works with no configuration.
      if (elearningModule == null) {
        this.elearningModule = new ElearningModule();
      }
      return new DaggerProElearningModule(this);
    }

    public Builder elearningModule(ElearningModule elearningModule) {
      // An explicit null is rejected at once rather than being replaced by the default in build.
      if (elearningModule == null) {
        throw new NullPointerException("elearningModule");
      }
      this.elearningModule = elearningModule;
      return this;
    }
  }
}
