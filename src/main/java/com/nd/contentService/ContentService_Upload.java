/*
 * Adapts an upload entity to CSHelper.uploadFileByToken. The file path goes in, and the entity's
 * session is returned as the token for any service name. The entity's path is returned as the
 * service name. The helper's success and failure callbacks are forwarded to the listener.
 */
package com.nd.contentService;

import android.content.Context;

import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.social3.cshelper.CSHelper;

/**
 * Uploads a file to the content service with a session (the session stands for the token). The
 * CS keeps a file by its dentry id alone, so the entity's file name and fast path are not sent.
 */
public class ContentService_Upload {

    public void doUpload(Context context, final ContentServiceUploadEntity entity, final ContentServiceTransmitListener listener) {
        CSHelper.uploadFileByToken(entity.file.getPath(), new IUploadProcessListener() {
            // Progress reports are dropped, so the listener only hears the final outcome.
            @Override
            public void onNotifyProgress(String path, long sent, long total, float percent) {
            }

            @Override
            public void onNotifySuccess(String path, Dentry dentry) {
                // The dentry id object is passed on in its toString form.
                listener.onSuccess(dentry.getDentryId().toString());
            }

            @Override
            public void onNotifyFail(String path, Exception e) {
                listener.onFail(e);
            }
        }, new CSHelper.IGetTokenAuth() {
            @Override
            public String getToken(String serviceName) {
                // The requested service name is ignored; every token request gets the entity's
                // session.
                return entity.session;
            }
        }, new CSHelper.IGetProperty() {
            @Override
            public String getServiceName() {
                return entity.path;
            }
        });
    }
}
