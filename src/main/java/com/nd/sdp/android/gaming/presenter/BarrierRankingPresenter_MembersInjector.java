/*
 * Dagger members injector for BarrierRankingPresenter: it first has the BasePresenter supertype
 * injector fill inherited fields, then sets the @Inject repository field from its own provider.
 * The constructor's null checks are Java asserts and take effect only when assertions are enabled,
 * while a null instance is always rejected at injection time.
 */
package com.nd.sdp.android.gaming.presenter;

import com.nd.sdp.android.gaming.base.BasePresenter;
import com.nd.sdp.android.gaming.contract.BarrierRankingView;
import com.nd.sdp.android.gaming.model.GamingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarrierRankingPresenter_MembersInjector implements MembersInjector<BarrierRankingPresenter> {
  private final MembersInjector<BasePresenter<BarrierRankingView>> supertypeInjector;

  private final Provider<GamingRepository> mGamingRepositoryProvider;

  public BarrierRankingPresenter_MembersInjector(
      MembersInjector<BasePresenter<BarrierRankingView>> supertypeInjector,
      Provider<GamingRepository> mGamingRepositoryProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mGamingRepositoryProvider != null;
    this.mGamingRepositoryProvider = mGamingRepositoryProvider;
  }

  @Override
  public void injectMembers(BarrierRankingPresenter instance) {
    // A null target fails at once with a clear message rather than inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection comes first, so inherited fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mGamingRepository = mGamingRepositoryProvider.get();
  }

  public static MembersInjector<BarrierRankingPresenter> create(
      MembersInjector<BasePresenter<BarrierRankingView>> supertypeInjector,
      Provider<GamingRepository> mGamingRepositoryProvider) {
    return new BarrierRankingPresenter_MembersInjector(supertypeInjector, mGamingRepositoryProvider);
  }
}
