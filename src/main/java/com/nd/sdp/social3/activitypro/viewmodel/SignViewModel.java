/*
 * Holds no state or logic of its own beyond the base view model. The constructor only passes the
 * application on.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.nd.sdp.social3.activitypro.BasicViewModel;

public class SignViewModel extends BasicViewModel {

    private static final String TAG = "SignViewModel";

    public SignViewModel(@NonNull Application application) {
        super(application);

    }
}
