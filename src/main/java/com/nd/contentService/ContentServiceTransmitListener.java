/*
 * Callback pair for an upload's outcome: the stored file's dentry id on success, or the failure's
 * exception.
 */
package com.nd.contentService;

/**
 * Hears how an upload to the content service ends (on the main thread).
 */
public interface ContentServiceTransmitListener {

    void onSuccess(String dentryId);

    void onFail(Exception e);
}
