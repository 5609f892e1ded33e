/*
 * Maps each image on the device to the address it got on the content service, in one shared map
 * guarded by the instance lock; UploadServiceExt fills it after each upload.
 */
package com.nd.android.sdp.userfeedback.ui.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The images of the feedback being sent that are on the content service: the address of each, by
 * the image on the device.
 */
public final class UploadImageManager {

    private static final UploadImageManager INSTANCE = new UploadImageManager();

    /**
     * Keyed by the image string exactly as given, so a repeated put keeps the last address.
     */
    private final Map<String, String> mUploaded = new HashMap<>();

    private UploadImageManager() {
    }

    public static UploadImageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        mUploaded.clear();
    }

    public synchronized void put(String image, String address) {
        mUploaded.put(image, address);
    }

    /** The address of an uploaded image, or null. */
    public synchronized String get(String image) {
        return mUploaded.get(image);
    }
}
