/*
 * Gives the clock-in view models the activity screens' base unchanged, adding only the constructor
 * that takes the Application.
 */
package com.nd.social3.clockin;

import android.app.Application;
import android.support.annotation.NonNull;

/**
 * The view models of the clock-in screens: as those of the activity screens, whose Response they
 * tell their screens with.
 */
public class BasicViewModel extends com.nd.sdp.social3.activitypro.BasicViewModel {

    /**
     * AndroidViewModelFactory builds view models through a public constructor taking the
     * Application, so this one must stay.
     */
    public BasicViewModel(@NonNull Application application) {
        super(application);
    }
}
