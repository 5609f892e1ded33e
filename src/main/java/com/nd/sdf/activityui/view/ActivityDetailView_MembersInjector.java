/*
 * Dagger members injector for ActivityDetailView. It stores one Provider per injected field. On
 * injectMembers it calls each provider's get() and assigns the result directly into the view's
 * non-private fields. Whether get() returns a new or a shared instance depends on the provider,
 * not on this class. The providers must match the fields declared on the view. Adding or removing
 * a field therefore means changing the fields here, the constructor, create and injectMembers
 * together.
 */
package com.nd.sdf.activityui.view;

import com.nd.sdf.activityui.apply.presenter.ActApplyPresenter;
import com.nd.sdf.activityui.area_tree.AreaPresenter;
import com.nd.sdf.activityui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.presenter.ActivityDetailPresenter;
import com.nd.sdf.activityui.presenter.ActivityFavoritePresenter;
import com.nd.sdf.activityui.presenter.ActivitySignsPresenter;
import com.nd.sdp.entiprise.activity.sdk.lbs.ILBSService;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ActivityDetailView_MembersInjector implements MembersInjector<ActivityDetailView> {
    /**
     * Each provider is kept rather than its value, so every injectMembers call asks the provider
     * again.
     */
    private final Provider<ActOrgPresenter> mOrgPresenterProvider;
    private final Provider<AreaPresenter> mAreaPresenterProvider;
    private final Provider<ILBSService> mLBSServiceProvider;
    private final Provider<ActivityDetailPresenter> mActivityDetailPresenterProvider;
    private final Provider<ActApplyPresenter> mApplyPresenterProvider;
    private final Provider<ActivitySignsPresenter> mSignsPresenterProvider;
    private final Provider<ActivityFavoritePresenter> mFavoritePresenterProvider;

    public ActivityDetailView_MembersInjector(Provider<ActOrgPresenter> mOrgPresenterProvider,
                                              Provider<AreaPresenter> mAreaPresenterProvider,
                                              Provider<ILBSService> mLBSServiceProvider,
                                              Provider<ActivityDetailPresenter> mActivityDetailPresenterProvider,
                                              Provider<ActApplyPresenter> mApplyPresenterProvider,
                                              Provider<ActivitySignsPresenter> mSignsPresenterProvider,
                                              Provider<ActivityFavoritePresenter> mFavoritePresenterProvider) {
        // The constructor only stores the providers; nothing is fetched until injectMembers runs.
        this.mOrgPresenterProvider = mOrgPresenterProvider;
        this.mAreaPresenterProvider = mAreaPresenterProvider;
        this.mLBSServiceProvider = mLBSServiceProvider;
        this.mActivityDetailPresenterProvider = mActivityDetailPresenterProvider;
        this.mApplyPresenterProvider = mApplyPresenterProvider;
        this.mSignsPresenterProvider = mSignsPresenterProvider;
        this.mFavoritePresenterProvider = mFavoritePresenterProvider;
    }

    @Override
    public void injectMembers(ActivityDetailView instance) {
        // Fails fast on a null view instead of partway through the assignments.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in this fixed order. If a provider throws, the fields after it stay
        // unset, while those before it are already set.
        instance.mOrgPresenter = mOrgPresenterProvider.get();
        instance.mAreaPresenter = mAreaPresenterProvider.get();
        instance.mLBSService = mLBSServiceProvider.get();
        instance.mActivityDetailPresenter = mActivityDetailPresenterProvider.get();
        instance.mApplyPresenter = mApplyPresenterProvider.get();
        instance.mSignsPresenter = mSignsPresenterProvider.get();
        instance.mFavoritePresenter = mFavoritePresenterProvider.get();
    }

    public static MembersInjector<ActivityDetailView> create(Provider<ActOrgPresenter> mOrgPresenterProvider,
                                                             Provider<AreaPresenter> mAreaPresenterProvider,
                                                             Provider<ILBSService> mLBSServiceProvider,
                                                             Provider<ActivityDetailPresenter> mActivityDetailPresenterProvider,
                                                             Provider<ActApplyPresenter> mApplyPresenterProvider,
                                                             Provider<ActivitySignsPresenter> mSignsPresenterProvider,
                                                             Provider<ActivityFavoritePresenter> mFavoritePresenterProvider) {
        // A static factory that only forwards the providers, in the same order, to the
        // constructor.
        return new ActivityDetailView_MembersInjector(mOrgPresenterProvider, mAreaPresenterProvider, mLBSServiceProvider,
                mActivityDetailPresenterProvider, mApplyPresenterProvider, mSignsPresenterProvider, mFavoritePresenterProvider);
    }
}
