/*
 * Builds a graph of providers and members injectors that fill the presenter fields of the gaming
 * activities and fragments, using a GamingRepository read from an AppComponent. Callers must pass
 * an AppComponent to the Builder before build(). The constructor then runs initialize, which wires
 * five presenter chains in dependency order: the repository provider, the presenter's members
 * injector, the presenter factory, a base MVP injector, and per-screen injectors that delegate to
 * that base. Phone and pad screens of the same kind share one base injector. Every inject method
 * just forwards to its screen's injector, and no provider in this graph caches what it returns.
 */
package com.nd.sdp.android.gaming.di.component;

import com.nd.sdp.android.gaming.activity.BarrierProjectActivity;
import com.nd.sdp.android.gaming.activity.BarrierRankingActivity;
import com.nd.sdp.android.gaming.activity.BarrierResultActivity;
import com.nd.sdp.android.gaming.activity.BarrierShowActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierProjectPadActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierRankingPadActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierResultPadActivity;
import com.nd.sdp.android.gaming.activity.pad.BarrierShowPadActivity;
import com.nd.sdp.android.gaming.base.BaseMvpActivity;
import com.nd.sdp.android.gaming.base.BaseMvpActivity_MembersInjector;
import com.nd.sdp.android.gaming.base.BaseMvpDialogFragment;
import com.nd.sdp.android.gaming.base.BaseMvpDialogFragment_MembersInjector;
import com.nd.sdp.android.gaming.base.BaseMvpFragment;
import com.nd.sdp.android.gaming.base.BaseMvpFragment_MembersInjector;
import com.nd.sdp.android.gaming.contract.BarrierDetailView;
import com.nd.sdp.android.gaming.contract.BarrierProjectFragmentView;
import com.nd.sdp.android.gaming.contract.BarrierRankingView;
import com.nd.sdp.android.gaming.contract.BarrierResultView;
import com.nd.sdp.android.gaming.contract.BarrierShowView;
import com.nd.sdp.android.gaming.di.AppComponent;
import com.nd.sdp.android.gaming.fragment.AllBarrierFragment;
import com.nd.sdp.android.gaming.fragment.BarrierDetailDialogFragment;
import com.nd.sdp.android.gaming.fragment.MyBarrierFragment;
import com.nd.sdp.android.gaming.fragment.pad.AllBarrierPadFragment;
import com.nd.sdp.android.gaming.fragment.pad.BarrierDetailDialogPadFragment;
import com.nd.sdp.android.gaming.fragment.pad.MyBarrierPadFragment;
import com.nd.sdp.android.gaming.model.GamingRepository;
import com.nd.sdp.android.gaming.presenter.BarrierDetailPresenter;
import com.nd.sdp.android.gaming.presenter.BarrierDetailPresenter_Factory;
import com.nd.sdp.android.gaming.presenter.BarrierDetailPresenter_MembersInjector;
import com.nd.sdp.android.gaming.presenter.BarrierProjectPresenter;
import com.nd.sdp.android.gaming.presenter.BarrierProjectPresenter_Factory;
import com.nd.sdp.android.gaming.presenter.BarrierProjectPresenter_MembersInjector;
import com.nd.sdp.android.gaming.presenter.BarrierRankingPresenter;
import com.nd.sdp.android.gaming.presenter.BarrierRankingPresenter_Factory;
import com.nd.sdp.android.gaming.presenter.BarrierRankingPresenter_MembersInjector;
import com.nd.sdp.android.gaming.presenter.BarrierResultPresenter;
import com.nd.sdp.android.gaming.presenter.BarrierResultPresenter_Factory;
import com.nd.sdp.android.gaming.presenter.BarrierResultPresenter_MembersInjector;
import com.nd.sdp.android.gaming.presenter.BarrierShowPresenter;
import com.nd.sdp.android.gaming.presenter.BarrierShowPresenter_Factory;
import com.nd.sdp.android.gaming.presenter.BarrierShowPresenter_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerGamingComponent implements GamingComponent {
  /**
   * Shared source of the repository for all five presenter chains; each get() asks the
   * AppComponent again instead of keeping a copy.
   */
  private Provider<GamingRepository> demoRepositoryProvider;
  private MembersInjector<BarrierProjectPresenter> barrierProjectPresenterMembersInjector;
  private Provider<BarrierProjectPresenter> barrierProjectPresenterProvider;
  /**
   * Base activity injector for the project presenter chain; both BarrierProjectActivity and
   * BarrierProjectPadActivity delegate to it.
   */
  private MembersInjector<BaseMvpActivity<BarrierProjectFragmentView, BarrierProjectPresenter>>
      baseMvpActivityMembersInjector;
  private MembersInjector<BarrierProjectActivity> barrierProjectActivityMembersInjector;
  /**
   * Base fragment injector backed by the project presenter provider; all four barrier list
   * fragments, phone and pad, delegate to it, so they receive a BarrierProjectPresenter.
   */
  private MembersInjector<BaseMvpFragment<BarrierProjectFragmentView, BarrierProjectPresenter>>
      baseMvpFragmentMembersInjector;
  private MembersInjector<MyBarrierFragment> myBarrierFragmentMembersInjector;
  private MembersInjector<AllBarrierFragment> allBarrierFragmentMembersInjector;
  private MembersInjector<BarrierShowPresenter> barrierShowPresenterMembersInjector;
  private Provider<BarrierShowPresenter> barrierShowPresenterProvider;
  private MembersInjector<BaseMvpActivity<BarrierShowView, BarrierShowPresenter>>
      baseMvpActivityShowMembersInjector;
  private MembersInjector<BarrierShowActivity> barrierShowActivityMembersInjector;
  private MembersInjector<BarrierDetailPresenter> barrierDetailPresenterMembersInjector;
  private Provider<BarrierDetailPresenter> barrierDetailPresenterProvider;
  private MembersInjector<BaseMvpDialogFragment<BarrierDetailView, BarrierDetailPresenter>>
      baseMvpDialogFragmentMembersInjector;
  private MembersInjector<BarrierDetailDialogFragment> barrierDetailDialogFragmentMembersInjector;
  private MembersInjector<BarrierResultPresenter> barrierResultPresenterMembersInjector;
  private Provider<BarrierResultPresenter> barrierResultPresenterProvider;
  private MembersInjector<BaseMvpActivity<BarrierResultView, BarrierResultPresenter>>
      baseMvpActivityResultMembersInjector;
  private MembersInjector<BarrierResultActivity> barrierResultActivityMembersInjector;
  private MembersInjector<BarrierRankingPresenter> barrierRankingPresenterMembersInjector;
  private Provider<BarrierRankingPresenter> barrierRankingPresenterProvider;
  private MembersInjector<BaseMvpActivity<BarrierRankingView, BarrierRankingPresenter>>
      baseMvpActivityRankingMembersInjector;
  private MembersInjector<BarrierRankingActivity> barrierRankingActivityMembersInjector;
  private MembersInjector<BarrierProjectPadActivity> barrierProjectPadActivityMembersInjector;
  private MembersInjector<BarrierShowPadActivity> barrierShowPadActivityMembersInjector;
  private MembersInjector<BarrierResultPadActivity> barrierResultPadActivityMembersInjector;
  private MembersInjector<BarrierRankingPadActivity> barrierRankingPadActivityMembersInjector;
  private MembersInjector<MyBarrierPadFragment> myBarrierPadFragmentMembersInjector;
  private MembersInjector<AllBarrierPadFragment> allBarrierPadFragmentMembersInjector;
  private MembersInjector<BarrierDetailDialogPadFragment>
      barrierDetailDialogPadFragmentMembersInjector;

  /**
   * Only reachable through Builder.build, which has already checked that appComponent is set; the
   * assert fires only when assertions are enabled.
   */
  private DaggerGamingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    // Never runs; only keeps a reference to Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The raw (MembersInjector) casts on MembersInjectors.noOp() are what the unchecked suppression
   * covers. Assignment order matters because each create call reads fields set above it. Moving a
   * line above its source would hand it a null field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The appComponent field is copied from the builder when this factory is created, so later
    // changes to the builder do not reach this component.
    this.demoRepositoryProvider =
        new Factory<GamingRepository>() {
          private final AppComponent appComponent = builder.appComponent;

          {
            // Never runs; only keeps a reference to Hack.
            if (Boolean.FALSE) {
              System.out.println(Hack.class);
            }
          }

          @Override
          public GamingRepository get() {
            GamingRepository provided = appComponent.demoRepository();
            // The component method is not marked nullable, so a null is rejected here at injection
            // time instead of reaching a presenter.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // The noOp injector stands in for the superclass step, so only the presenter's own fields are
    // filled, from the shared repository provider.
    this.barrierProjectPresenterMembersInjector =
        BarrierProjectPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.demoRepositoryProvider);
    // The factory takes both the members injector and the repository provider just built, so it
    // must follow both assignments.
    this.barrierProjectPresenterProvider =
        BarrierProjectPresenter_Factory.create(
            this.barrierProjectPresenterMembersInjector, this.demoRepositoryProvider);
    // The base activity injector receives the presenter provider, so it must come after that
    // provider exists; the activity's presenter field is filled from it.
    this.baseMvpActivityMembersInjector =
        BaseMvpActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.barrierProjectPresenterProvider);
    // delegatingTo means the concrete activity adds no injectable members of its own; injecting it
    // runs exactly the base injector's work.
    this.barrierProjectActivityMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpActivityMembersInjector);
    // Fragments reuse the project presenter provider, so a fragment and the project activity
    // obtain presenters from the same factory.
    this.baseMvpFragmentMembersInjector =
        BaseMvpFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.barrierProjectPresenterProvider);
    this.myBarrierFragmentMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpFragmentMembersInjector);
    this.allBarrierFragmentMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpFragmentMembersInjector);
    // The same four-step chain repeats for the show presenter: members injector, factory, base
    // activity injector, then the delegating screen injector.
    this.barrierShowPresenterMembersInjector =
        BarrierShowPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.demoRepositoryProvider);
    this.barrierShowPresenterProvider =
        BarrierShowPresenter_Factory.create(
            this.barrierShowPresenterMembersInjector, this.demoRepositoryProvider);
    this.baseMvpActivityShowMembersInjector =
        BaseMvpActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.barrierShowPresenterProvider);
    this.barrierShowActivityMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpActivityShowMembersInjector);
    // The detail chain ends in a base dialog-fragment injector, not an activity one, because the
    // detail screen is a dialog fragment.
    this.barrierDetailPresenterMembersInjector =
        BarrierDetailPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.demoRepositoryProvider);
    this.barrierDetailPresenterProvider =
        BarrierDetailPresenter_Factory.create(
            this.barrierDetailPresenterMembersInjector, this.demoRepositoryProvider);
    this.baseMvpDialogFragmentMembersInjector =
        BaseMvpDialogFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.barrierDetailPresenterProvider);
    this.barrierDetailDialogFragmentMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpDialogFragmentMembersInjector);
    // Result chain, identical in shape to the show chain.
    this.barrierResultPresenterMembersInjector =
        BarrierResultPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.demoRepositoryProvider);
    this.barrierResultPresenterProvider =
        BarrierResultPresenter_Factory.create(
            this.barrierResultPresenterMembersInjector, this.demoRepositoryProvider);
    this.baseMvpActivityResultMembersInjector =
        BaseMvpActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.barrierResultPresenterProvider);
    this.barrierResultActivityMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpActivityResultMembersInjector);
    // Ranking chain, identical in shape to the show chain; it is the last presenter chain, so the
    // pad injectors below can safely reference any base injector.
    this.barrierRankingPresenterMembersInjector =
        BarrierRankingPresenter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.demoRepositoryProvider);
    this.barrierRankingPresenterProvider =
        BarrierRankingPresenter_Factory.create(
            this.barrierRankingPresenterMembersInjector, this.demoRepositoryProvider);
    this.baseMvpActivityRankingMembersInjector =
        BaseMvpActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), this.barrierRankingPresenterProvider);
    this.barrierRankingActivityMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpActivityRankingMembersInjector);
    // Pad screens delegate to the same base injectors as their phone counterparts, so each pair
    // receives the same presenter type built from the same provider.
    this.barrierProjectPadActivityMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpActivityMembersInjector);
    this.barrierShowPadActivityMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpActivityShowMembersInjector);
    this.barrierResultPadActivityMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpActivityResultMembersInjector);
    this.barrierRankingPadActivityMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpActivityRankingMembersInjector);
    this.myBarrierPadFragmentMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpFragmentMembersInjector);
    this.allBarrierPadFragmentMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpFragmentMembersInjector);
    this.barrierDetailDialogPadFragmentMembersInjector =
        MembersInjectors.delegatingTo(this.baseMvpDialogFragmentMembersInjector);
  }

  /**
   * Each inject override forwards to the matching screen injector, which fills the presenter field
   * through the base injector. The injector is chosen by the declared parameter type, so a
   * subclass resolves to its nearest listed type.
   */
  @Override
  public void inject(BarrierProjectActivity activity) {
    barrierProjectActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyBarrierFragment fragment) {
    myBarrierFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AllBarrierFragment fragment) {
    allBarrierFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BarrierShowActivity activity) {
    barrierShowActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BarrierDetailDialogFragment barrierDetailDialogFragment) {
    barrierDetailDialogFragmentMembersInjector.injectMembers(barrierDetailDialogFragment);
  }

  @Override
  public void inject(BarrierResultActivity barrierResultActivity) {
    barrierResultActivityMembersInjector.injectMembers(barrierResultActivity);
  }

  @Override
  public void inject(BarrierRankingActivity barrierRankingActivity) {
    barrierRankingActivityMembersInjector.injectMembers(barrierRankingActivity);
  }

  /**
   * Pad overrides follow the same forwarding pattern, through the injectors that share phone base
   * injectors.
   */
  @Override
  public void inject(BarrierProjectPadActivity activity) {
    barrierProjectPadActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BarrierShowPadActivity activity) {
    barrierShowPadActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BarrierResultPadActivity activity) {
    barrierResultPadActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BarrierRankingPadActivity activity) {
    barrierRankingPadActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyBarrierPadFragment fragment) {
    myBarrierPadFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AllBarrierPadFragment fragment) {
    allBarrierPadFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BarrierDetailDialogPadFragment fragment) {
    barrierDetailDialogPadFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Collects the single required dependency, the AppComponent, before a component can be created.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
      // Never runs; only keeps a reference to Hack.
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Fails fast if appComponent was never set. Every call builds a separate component with its
     * own provider graph, so two builds share nothing but the AppComponent.
     */
    public GamingComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerGamingComponent(this);
    }

    /**
     * Rejects null at the call that supplies it, so the error points at the caller rather than at
     * build(). A second call replaces the first value, and returning this allows chaining.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
