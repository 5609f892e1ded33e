/*
 * An enum singleton holding the one component that all injection shares, built when the enum
 * loads.
 */
package com.nd.sdf.activityui.di;

/**
 * The entry of the activity screens' injection.
 */
public enum Dagger {
    instance;

    private final ActCmp mActCmp = DaggerActCmp.create();

    public ActCmp actCmp() {
        return mActCmp;
    }
}
