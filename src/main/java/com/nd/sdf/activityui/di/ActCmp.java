/*
 * The Dagger component whose inject fills an ActivityDetailView's injected members from ActModule.
 */
package com.nd.sdf.activityui.di;

import com.nd.sdf.activityui.view.ActivityDetailView;

import dagger.Component;

/**
 * What the activity screens get injected.
 */
@Component(modules = ActModule.class)
public interface ActCmp {

    void inject(ActivityDetailView view);
}
