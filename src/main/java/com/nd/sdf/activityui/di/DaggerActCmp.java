/*
 * A hand-built component: each injected member of ActivityDetailView gets a provider lambda that
 * builds a new presenter or service from ActModule's providers whenever it is asked.
 */
package com.nd.sdf.activityui.di;

import com.nd.sdf.activityui.apply.presenter.ActApplyPresenter;
import com.nd.sdf.activityui.area_tree.AreaPresenter;
import com.nd.sdf.activityui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.presenter.ActivityDetailPresenter;
import com.nd.sdf.activityui.presenter.ActivityFavoritePresenter;
import com.nd.sdf.activityui.presenter.ActivitySignsPresenter;
import com.nd.sdf.activityui.view.ActivityDetailView;
import com.nd.sdf.activityui.view.ActivityDetailView_MembersInjector;

import dagger.MembersInjector;

/**
 * All the lambdas capture one ActModule, so every object this component gives comes from that
 * module.
 */
public final class DaggerActCmp implements ActCmp {

    private final MembersInjector<ActivityDetailView> activityDetailViewMembersInjector;

    private DaggerActCmp(final ActModule module) {
        // The providers follow the order of ActivityDetailView_MembersInjector.create's
        // parameters, so a new injected member needs its provider in the matching place.
        this.activityDetailViewMembersInjector = ActivityDetailView_MembersInjector.create(
                () -> new ActOrgPresenter(module.provideError()),
                () -> new AreaPresenter(module.provideActivityOperator(), module.provideError()),
                module::provideLBSService,
                () -> new ActivityDetailPresenter(module.provideActivityOperator(), module.provideError()),
                () -> new ActApplyPresenter(module.provideError()),
                () -> new ActivitySignsPresenter(module.provideActivityOperator(), module.provideError()),
                () -> new ActivityFavoritePresenter(module.provideActivityOperator(), module.provideError()));
    }

    /**
     * Each call builds a new component; Dagger.instance keeps a single one.
     */
    public static ActCmp create() {
        return new DaggerActCmp(new ActModule());
    }

    @Override
    public void inject(ActivityDetailView view) {
        // Delegates to the members injector that the constructor built.
        activityDetailViewMembersInjector.injectMembers(view);
    }
}
