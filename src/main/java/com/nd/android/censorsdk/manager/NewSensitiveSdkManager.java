/*
 * Maps a product word library's dentry id to a file path in the folder "censor_lib_product" under
 * the app's files directory, kept apart from CensorWordLibUtil's "censor_lib".
 */
package com.nd.android.censorsdk.manager;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;

/**
 * The product word libraries that the censor service lists by dentry id: where each is kept.
 */
public final class NewSensitiveSdkManager {

    private NewSensitiveSdkManager() {
    }

    public static String getNewCensorLibPath(String dentryId) {
        // Only builds the path; the folder is not created here.
        File folder = new File(AppFactory.instance().getApplicationContext().getFilesDir(), "censor_lib_product");
        return new File(folder, dentryId).getPath();
    }
}
