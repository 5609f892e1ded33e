/*
 * Keeps a camera output file path in a public field for callers to set and read; no loading or
 * LiveData logic lives here.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.social3.activitypro.BasicViewModel;

public class AttachmentViewModel extends BasicViewModel {

    public String mCameraOutFilePath;

    public AttachmentViewModel(@NonNull Application application) {
        super(application);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }
}
