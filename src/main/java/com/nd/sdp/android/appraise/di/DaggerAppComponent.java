/*
 * Implements AppComponent by wiring every provider and members-injector once, during construction,
 * and reusing them for each inject call. The two repository providers from NetModule are cached
 * per component, so all presenters made by one component share the same gateway and API repository
 * objects. Each presenter provider creates a fresh presenter on every request and fills its
 * injected members from those repositories; each screen injector then places such a presenter into
 * its target. Build through Builder, which defaults NetModule; the AppModule passed in is accepted
 * but used by no provider here.
 */
package com.nd.sdp.android.appraise.di;

import com.nd.sdp.android.appraise.activity.PraiseListActivity;
import com.nd.sdp.android.appraise.activity.PraiseListActivity_MembersInjector;
import com.nd.sdp.android.appraise.activity.WriteAppraisalActivity;
import com.nd.sdp.android.appraise.activity.WriteAppraisalActivity_MembersInjector;
import com.nd.sdp.android.appraise.dialog.AddAppraisalDialog;
import com.nd.sdp.android.appraise.dialog.AddAppraisalDialog_MembersInjector;
import com.nd.sdp.android.appraise.dialog.AddCommentDialog;
import com.nd.sdp.android.appraise.dialog.AddCommentDialog_MembersInjector;
import com.nd.sdp.android.appraise.dialog.AppraisalDetailDialog;
import com.nd.sdp.android.appraise.dialog.AppraisalDetailDialog_MembersInjector;
import com.nd.sdp.android.appraise.dialog.MineAppraisalOperateDialog;
import com.nd.sdp.android.appraise.dialog.MineAppraisalOperateDialog_MembersInjector;
import com.nd.sdp.android.appraise.dialog.OthersAppraisalOperateDialog;
import com.nd.sdp.android.appraise.dialog.OthersAppraisalOperateDialog_MembersInjector;
import com.nd.sdp.android.appraise.fragment.AppraisalContainerFragment;
import com.nd.sdp.android.appraise.fragment.AppraisalContainerFragment_MembersInjector;
import com.nd.sdp.android.appraise.fragment.AppraisalListFragment;
import com.nd.sdp.android.appraise.fragment.AppraisalListFragment_MembersInjector;
import com.nd.sdp.android.appraise.fragment.StarFragment;
import com.nd.sdp.android.appraise.fragment.StarFragment_MembersInjector;
import com.nd.sdp.android.appraise.model.AppraiseApiRepository;
import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;
import com.nd.sdp.android.appraise.presenter.AddAppraisalPresenter;
import com.nd.sdp.android.appraise.presenter.AddAppraisalPresenter_Factory;
import com.nd.sdp.android.appraise.presenter.AddAppraisalPresenter_MembersInjector;
import com.nd.sdp.android.appraise.presenter.AddCommentPresenter;
import com.nd.sdp.android.appraise.presenter.AddCommentPresenter_Factory;
import com.nd.sdp.android.appraise.presenter.AddCommentPresenter_MembersInjector;
import com.nd.sdp.android.appraise.presenter.AppraisalContainerPresenter;
import com.nd.sdp.android.appraise.presenter.AppraisalContainerPresenter_Factory;
import com.nd.sdp.android.appraise.presenter.AppraisalContainerPresenter_MembersInjector;
import com.nd.sdp.android.appraise.presenter.AppraisalDetailPresenter;
import com.nd.sdp.android.appraise.presenter.AppraisalDetailPresenter_Factory;
import com.nd.sdp.android.appraise.presenter.AppraisalDetailPresenter_MembersInjector;
import com.nd.sdp.android.appraise.presenter.AppraisalListPresenter;
import com.nd.sdp.android.appraise.presenter.AppraisalListPresenter_Factory;
import com.nd.sdp.android.appraise.presenter.AppraisalListPresenter_MembersInjector;
import com.nd.sdp.android.appraise.presenter.EmptyPresenter;
import com.nd.sdp.android.appraise.presenter.EmptyPresenter_Factory;
import com.nd.sdp.android.appraise.presenter.MineAppraisalOperatePresenter;
import com.nd.sdp.android.appraise.presenter.MineAppraisalOperatePresenter_Factory;
import com.nd.sdp.android.appraise.presenter.MineAppraisalOperatePresenter_MembersInjector;
import com.nd.sdp.android.appraise.presenter.PraiseListPresenter;
import com.nd.sdp.android.appraise.presenter.PraiseListPresenter_Factory;
import com.nd.sdp.android.appraise.presenter.PraiseListPresenter_MembersInjector;
import com.nd.sdp.android.appraise.presenter.StarPresenter;
import com.nd.sdp.android.appraise.presenter.StarPresenter_Factory;
import com.nd.sdp.android.appraise.presenter.StarPresenter_MembersInjector;
import com.nd.sdp.android.appraise.presenter.WriteAppraisePresenter;
import com.nd.sdp.android.appraise.presenter.WriteAppraisePresenter_Factory;
import com.nd.sdp.android.appraise.presenter.WriteAppraisePresenter_MembersInjector;
import com.nd.sdp.imapp.fix.ImAppFix;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build because the constructor is private; each instance owns
 * its own providers and its own cached repositories.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every provider and injector below is assigned once in initialize during construction and only
   * read afterwards by the inject methods.
   */
  private Provider<EmptyPresenter> emptyPresenterProvider;
  /**
   * Wrapped in ScopedProvider, so the first get creates the repository and every later get on this
   * component returns that same instance.
   */
  private Provider<AppraiseGatewayRepository> provideAppraiseGatewayRepositoryProvider;
  private Provider<AppraiseApiRepository> provideAppraiseApiRepositoryProvider;
  /**
   * Injectors of this kind are applied by the paired presenter provider to each presenter it
   * creates, right after construction.
   */
  private MembersInjector<WriteAppraisePresenter> writeAppraisePresenterMembersInjector;
  private Provider<WriteAppraisePresenter> writeAppraisePresenterProvider;
  private MembersInjector<WriteAppraisalActivity> writeAppraisalActivityMembersInjector;
  private MembersInjector<AppraisalDetailPresenter> appraisalDetailPresenterMembersInjector;
  private Provider<AppraisalDetailPresenter> appraisalDetailPresenterProvider;
  private MembersInjector<AppraisalDetailDialog> appraisalDetailDialogMembersInjector;
  private MembersInjector<AppraisalListPresenter> appraisalListPresenterMembersInjector;
  private Provider<AppraisalListPresenter> appraisalListPresenterProvider;
  private MembersInjector<AppraisalListFragment> appraisalListFragmentMembersInjector;
  private MembersInjector<PraiseListPresenter> praiseListPresenterMembersInjector;
  private Provider<PraiseListPresenter> praiseListPresenterProvider;
  private MembersInjector<PraiseListActivity> praiseListActivityMembersInjector;
  private MembersInjector<AddCommentPresenter> addCommentPresenterMembersInjector;
  private Provider<AddCommentPresenter> addCommentPresenterProvider;
  private MembersInjector<AddCommentDialog> addCommentDialogMembersInjector;
  private MembersInjector<OthersAppraisalOperateDialog> othersAppraisalOperateDialogMembersInjector;
  private MembersInjector<MineAppraisalOperatePresenter> mineAppraisalOperatePresenterMembersInjector;
  private Provider<MineAppraisalOperatePresenter> mineAppraisalOperatePresenterProvider;
  private MembersInjector<MineAppraisalOperateDialog> mineAppraisalOperateDialogMembersInjector;
  private MembersInjector<AddAppraisalPresenter> addAppraisalPresenterMembersInjector;
  private Provider<AddAppraisalPresenter> addAppraisalPresenterProvider;
  private MembersInjector<AddAppraisalDialog> addAppraisalDialogMembersInjector;
  private MembersInjector<AppraisalContainerPresenter> appraisalContainerPresenterMembersInjector;
  private Provider<AppraisalContainerPresenter> appraisalContainerPresenterProvider;
  private MembersInjector<AppraisalContainerFragment> appraisalContainerFragmentMembersInjector;
  private MembersInjector<StarPresenter> starPresenterMembersInjector;
  private Provider<StarPresenter> starPresenterProvider;
  private MembersInjector<StarFragment> starFragmentMembersInjector;


  /**
   * Running initialize here means every field is set before the component is handed out, so any
   * inject call made afterwards finds its injector ready.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
      if (Boolean.FALSE) {
          Class c = ImAppFix.class;
          System.out.println(c);
      };
  }

  /**
   * Returns a fresh builder; call netModule before build to supply a specific module, otherwise
   * build makes a default NetModule.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shorthand for a component with every default: a new NetModule and no AppModule.
   */
  public static AppComponent create() {
    return builder().build();
  }

  /**
   * Links the graph bottom-up, and the order matters: each create call captures the provider or
   * injector it is given at that moment. The repository providers must be set before any presenter
   * injector, each presenter injector before its presenter factory, and each presenter provider
   * before the screen injector that uses it; moving a line above its dependency would pass null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // EmptyPresenter gets a no-op members-injector, so its instances receive no injected members;
    // it feeds only OthersAppraisalOperateDialog.
    this.emptyPresenterProvider =
        EmptyPresenter_Factory.create(
          MembersInjectors.<EmptyPresenter>noOp()
        );

    // Reads builder.netModule, which build guarantees is non-null; ScopedProvider turns the
    // module's factory into one shared gateway repository per component.
    this.provideAppraiseGatewayRepositoryProvider =
        ScopedProvider.create(
          NetModule_ProvideAppraiseGatewayRepositoryFactory.create(
            builder.netModule));

    // Same caching as the gateway repository: one API repository per component, shared by every
    // presenter below that needs it.
    this.provideAppraiseApiRepositoryProvider =
        ScopedProvider.create(
          NetModule_ProvideAppraiseApiRepositoryFactory.create(
            builder.netModule));

    // The write-appraisal presenter receives both repositories; the detail, list and container
    // presenters below receive the same pair.
    this.writeAppraisePresenterMembersInjector =
        WriteAppraisePresenter_MembersInjector.create(
          (Provider) provideAppraiseGatewayRepositoryProvider,
          (Provider) provideAppraiseApiRepositoryProvider);

    // Unscoped factory: every get builds a new presenter and runs the injector above on it, so two
    // injected screens never share a presenter instance.
    this.writeAppraisePresenterProvider =
        WriteAppraisePresenter_Factory.create(writeAppraisePresenterMembersInjector)
        ;

    // The activity injector draws a presenter from the provider above each time inject is called
    // for an activity.
    this.writeAppraisalActivityMembersInjector =
        WriteAppraisalActivity_MembersInjector.create(
          (Provider) writeAppraisePresenterProvider);

    this.appraisalDetailPresenterMembersInjector =
        AppraisalDetailPresenter_MembersInjector.create(
          (Provider) provideAppraiseGatewayRepositoryProvider,
          (Provider) provideAppraiseApiRepositoryProvider);

    this.appraisalDetailPresenterProvider =
        AppraisalDetailPresenter_Factory.create(appraisalDetailPresenterMembersInjector)
        ;

    this.appraisalDetailDialogMembersInjector =
        AppraisalDetailDialog_MembersInjector.create(
          (Provider) appraisalDetailPresenterProvider);

    // The list presenter is wired like the detail presenter, with both cached repositories.
    this.appraisalListPresenterMembersInjector =
        AppraisalListPresenter_MembersInjector.create(
          (Provider) provideAppraiseGatewayRepositoryProvider,
          (Provider) provideAppraiseApiRepositoryProvider);

    this.appraisalListPresenterProvider =
        AppraisalListPresenter_Factory.create(appraisalListPresenterMembersInjector)
        ;

    this.appraisalListFragmentMembersInjector =
        AppraisalListFragment_MembersInjector.create(
          (Provider) appraisalListPresenterProvider);

    // The praise-list presenter receives only the gateway repository.
    this.praiseListPresenterMembersInjector =
        PraiseListPresenter_MembersInjector.create(
          (Provider) provideAppraiseGatewayRepositoryProvider);

    this.praiseListPresenterProvider =
        PraiseListPresenter_Factory.create(praiseListPresenterMembersInjector)
        ;

    this.praiseListActivityMembersInjector =
        PraiseListActivity_MembersInjector.create(
          (Provider) praiseListPresenterProvider);

    // The comment, mine-operate, add-appraisal and star presenters below receive only the API
    // repository.
    this.addCommentPresenterMembersInjector =
        AddCommentPresenter_MembersInjector.create(
          (Provider) provideAppraiseApiRepositoryProvider);

    this.addCommentPresenterProvider =
        AddCommentPresenter_Factory.create(addCommentPresenterMembersInjector)
        ;

    this.addCommentDialogMembersInjector =
        AddCommentDialog_MembersInjector.create(
          (Provider) addCommentPresenterProvider);

    // This dialog gets the EmptyPresenter provider rather than a repository-backed presenter.
    this.othersAppraisalOperateDialogMembersInjector =
        OthersAppraisalOperateDialog_MembersInjector.create(
          (Provider) emptyPresenterProvider);

    this.mineAppraisalOperatePresenterMembersInjector =
        MineAppraisalOperatePresenter_MembersInjector.create(
          (Provider) provideAppraiseApiRepositoryProvider);

    this.mineAppraisalOperatePresenterProvider =
        MineAppraisalOperatePresenter_Factory.create(
          mineAppraisalOperatePresenterMembersInjector)
        ;

    this.mineAppraisalOperateDialogMembersInjector =
        MineAppraisalOperateDialog_MembersInjector.create(
          (Provider) mineAppraisalOperatePresenterProvider);

    this.addAppraisalPresenterMembersInjector =
        AddAppraisalPresenter_MembersInjector.create(
          (Provider) provideAppraiseApiRepositoryProvider);

    this.addAppraisalPresenterProvider =
        AddAppraisalPresenter_Factory.create(addAppraisalPresenterMembersInjector)
        ;

    this.addAppraisalDialogMembersInjector =
        AddAppraisalDialog_MembersInjector.create(
          (Provider) addAppraisalPresenterProvider);

    // The container presenter takes both repositories, like the write, detail and list presenters.
    this.appraisalContainerPresenterMembersInjector =
        AppraisalContainerPresenter_MembersInjector.create(
          (Provider) provideAppraiseGatewayRepositoryProvider,
          (Provider) provideAppraiseApiRepositoryProvider);

    this.appraisalContainerPresenterProvider =
        AppraisalContainerPresenter_Factory.create(
          appraisalContainerPresenterMembersInjector)
        ;

    this.appraisalContainerFragmentMembersInjector =
        AppraisalContainerFragment_MembersInjector.create(
          (Provider) appraisalContainerPresenterProvider);

    this.starPresenterMembersInjector =
        StarPresenter_MembersInjector.create(
          (Provider) provideAppraiseApiRepositoryProvider);

    this.starPresenterProvider =
        StarPresenter_Factory.create(starPresenterMembersInjector)
        ;

    // Last step: the star fragment injector depends on the star presenter provider set just above,
    // so it must stay after it.
    this.starFragmentMembersInjector =
        StarFragment_MembersInjector.create(
          (Provider) starPresenterProvider);
  }

  /**
   * Each inject method delegates to the injector built for that type; since presenter providers
   * are unscoped, every call draws a newly created presenter.
   */
  @Override
  public void inject(WriteAppraisalActivity viableAppraiseActivity) {

    writeAppraisalActivityMembersInjector.injectMembers(viableAppraiseActivity);
  }

  @Override
  public void inject(AppraisalDetailDialog appraisalDetailDialog) {

    // The dialog receives a new detail presenter backed by this component's shared repositories.
    appraisalDetailDialogMembersInjector.injectMembers(appraisalDetailDialog);
  }

  @Override
  public void inject(AppraisalListFragment customFragment) {

    // The parameter is an AppraisalListFragment, which receives a new list presenter on each call.
    appraisalListFragmentMembersInjector.injectMembers(customFragment);
  }

  @Override
  public void inject(PraiseListActivity praiseListActivity) {

    // Receives a new praise-list presenter that holds only the gateway repository.
    praiseListActivityMembersInjector.injectMembers(praiseListActivity);
  }

  @Override
  public void inject(AddCommentDialog addCommentDialog) {

    addCommentDialogMembersInjector.injectMembers(addCommentDialog);
  }

  @Override
  public void inject(OthersAppraisalOperateDialog othersAppraisalOperateDialog) {

    // Receives a new EmptyPresenter rather than one backed by the repositories.
    othersAppraisalOperateDialogMembersInjector.injectMembers(othersAppraisalOperateDialog);
  }

  @Override
  public void inject(MineAppraisalOperateDialog mineAppraisalOperateDialog) {

    // Receives a new mine-operate presenter holding the API repository.
    mineAppraisalOperateDialogMembersInjector.injectMembers(mineAppraisalOperateDialog);
  }

  @Override
  public void inject(AddAppraisalDialog addAppraisalDialog) {

    addAppraisalDialogMembersInjector.injectMembers(addAppraisalDialog);
  }

  @Override
  public void inject(AppraisalContainerFragment appraisalContainerFragment) {

    // Receives a new container presenter holding both repositories.
    appraisalContainerFragmentMembersInjector.injectMembers(appraisalContainerFragment);
  }

  @Override
  public void inject(StarFragment starFragment) {

    // Receives a new star presenter holding the API repository.
    starFragmentMembersInjector.injectMembers(starFragment);
  }

  /**
   * Collects optional modules before build; only NetModule is kept, and a later netModule call
   * replaces an earlier one.
   */
  public static final class Builder {
    private NetModule netModule;

    private Builder() {
        if (Boolean.FALSE) {
            Class c = ImAppFix.class;
            System.out.println(c);
        };
    }

    /**
     * Can be called more than once; each call returns a new component with its own repositories,
     * sharing only the NetModule instance held here.
     */
    public AppComponent build() {
      // Defaulting here lets callers skip netModule; without it, initialize would hand null to
      // both repository factories.
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * No provider in this component draws on AppModule, so the argument is only checked for null
     * and then dropped; the builder is returned unchanged for chaining.
     */
    @Deprecated
    @SuppressWarnings("unused")
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * checkNotNull rejects null right away, so a missing module fails at this call rather than
     * later inside build.
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
